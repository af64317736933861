/*
 * Drives the wrong-answer label screen of WrongLabelActivity by reading and changing the
 * activity's public views directly. Typed text, server-suggested knowledge points and autocomplete
 * picks all go through addLabel, which creates removable chips and keeps mLabelList in the same
 * order as those chips. The label layout is expected to end with two fixed children, the input and
 * the add layout, so chips are inserted just before them. commit joins the labels, the remark text
 * and the remark image paths, optionally uploads photos first, then posts through ExamApi and
 * returns the updated Question to the caller.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.WrongLabelActivity;
import com.valdarex.appstudentclient.activitys.fragments.ShowBigImageDialog;
import com.valdarex.appstudentclient.adapters.SimpleTreeListViewAdapter;
import com.valdarex.appstudentclient.adapters.ThinkAssociateAdapter;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.AssociateItemBean;
import com.valdarex.appstudentclient.beans.KnowLedge;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.TagUploadBean;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.valdarex.appstudentclient.utils.JsonUtils;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.RemarkImageView;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

public class WrongLabelController {
    /**
     * Upper bound on labels: reaching it hides the input and greys the add button, and dropping
     * back to one below restores them.
     */
    public static final int LABEL_MAX_COUNT = 5;
    // 推荐知识点最多只显示"5"个
    private static final int SUGGEST_LABEL_MAX = 5;
    /**
     * Activity whose public view fields this controller reads and changes directly.
     */
    private WrongLabelActivity mActivity;
    /**
     * Input text recorded at the last delete-key release, so a backspace that just emptied the
     * field does not also delete a chip.
     */
    private String mLabelLastValue = "";// 上次输入框内容
    private List<AssociateItemBean> mAssociateItemList = null;// 联想内容
    private ThinkAssociateAdapter mAssociateAdapter = null;// 联想Adapter


    public List<KnowLedge> mKnowledgeList;// 原始数据
    public SimpleTreeListViewAdapter<KnowLedge> mKnowledgeTreeAdapter;// 树形适配器
    /**
     * Label names in chip order; each chip's tag holds the same string, which removeDelText uses
     * to find the entry to remove.
     */
    public ArrayList<String> mLabelList = new ArrayList<>();// 标签list
    /**
     * May be null; commit and getRemarkImgFromList check for that before use.
     */
    public ArrayList<RemarkImageView> mRemarkList;// 备注图片list
    private List<Weak> mSuggestLabelList;// 推荐知识点

    public WrongLabelController(WrongLabelActivity activity) {
        this.mActivity = activity;
    }


    /**
     * 获取widget的删除自定义TextView
     *
     * @param mLabelLayout 父布局。
     * @param name         TextView显示的名称
     */
    private LinearLayout getDelTextView(ViewGroup mLabelLayout, String name) {
        // Inflated without attaching, so the caller chooses the insert index, while the parent
        // still supplies the layout params.
        LinearLayout delTextLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.wrong_label_del_textview, mLabelLayout, false);
        TextView textView = (TextView) delTextLayout.findViewById(R.id.textview_del);
        textView.setText(name);
        return delTextLayout;
    }

    /**
     * 监听添加标签按钮
     */
    public View.OnClickListener getAddLabelListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myLabelStr = mActivity.mMyLabelInput.getText().toString().trim();
                if (StringUtils.isEmpty(myLabelStr))
                    return;
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "添加标签"));
                addLabel(myLabelStr);
            }
        };
    }


    /**
     * 动态的删除标签删除点击事件
     */
    private View.OnClickListener delTextClickListener(final View view) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDelText(view);
            }
        };
    }

    /**
     * 从标签组中去除该标签
     */
    private void removeDelText(View view) {
        // The chip's tag is its label name; List.remove(Object) drops the first equal string.
        String str = (String) view.getTag();
        mLabelList.remove(str);
        mActivity.mMyLabelLayout.removeView(view);

        // Re-enables only on the step from the cap to one below (5 to 4); smaller removals find
        // adding already enabled.
        if (mLabelList.size() == LABEL_MAX_COUNT - 1)
            enableAddLabel();
    }


    /**
     * 添加标签
     */
    public void addLabel(String labelname) {
        // Lazily recreates the list if it was cleared to null.
        if (mLabelList == null) {
            mLabelList = new ArrayList<>();
        }
        // Duplicates are checked before the count, so a duplicate at the cap shows the duplicate
        // toast; an empty name is ignored silently.
        if (mLabelList.contains(labelname))
            ToastUtils.ShowToastMessage(mActivity, "该错因标签已经有啦～");
        else if (mLabelList.size() >= LABEL_MAX_COUNT)
            ToastUtils.ShowToastMessage(mActivity, "*&^%~还点！？加太多就不好玩了！");
        else if (!"".equals(labelname)) {
            LinearLayout delTextView = getDelTextView(mActivity.mMyLabelLayout, labelname);
            delTextView.setOnClickListener(delTextClickListener(delTextView));
            mLabelList.add(labelname);
            delTextView.setTag(labelname);
            // 插入到输入框和添加布局之前
            mActivity.mMyLabelLayout.addView(delTextView, mActivity.mMyLabelLayout.getChildCount() - 2);
            // Adding the fifth label locks further adding.
            if (mLabelList.size() >= LABEL_MAX_COUNT)
                disableAddLabel();
        }
        // Runs in every branch, rejections included, so the input and the last-value tracker are
        // always reset.
        mActivity.mMyLabelInput.setText("");// 清空输入框内容
        mLabelLastValue = "";// 清空输入框内容
        // 添加标签之后隐藏联想布局
        if (mActivity.mLabelAssociate.getVisibility() == View.VISIBLE)
            mActivity.mLabelAssociate.setVisibility(View.GONE);
    }


    /**
     * 完成知识点树的添加
     */
    public void confirmAddKnowledge() {
        //记录childView的个数，保留输入框和添加布局
        int count = mActivity.mMyLabelLayout.getChildCount() - 2;
        //移除所有的知识点
        mActivity.mMyLabelLayout.removeViews(0, count);
        // Removes every chip, unlocks, then rebuilds chips from mLabelList so the row matches a
        // list changed elsewhere; the cap check inside the loop leaves adding locked when the list
        // is full.
        enableAddLabel();
        //根据mLabelList添加controls
        for (String str : mLabelList) {
            LinearLayout delTextView = getDelTextView(mActivity.mMyLabelLayout, str);
            delTextView.setOnClickListener(delTextClickListener(delTextView));
            delTextView.setTag(str);
            mActivity.mMyLabelLayout.addView(delTextView, mActivity.mMyLabelLayout.getChildCount() - 2);
            if (mLabelList.size() >= LABEL_MAX_COUNT)
                disableAddLabel();
        }
    }

    /**
     * 禁用添加标签
     */
    private void disableAddLabel() {
        // Hides the input and blocks clicks on the add layout, its image and its text; the
        // keyboard is hidden because its input is gone.
        mActivity.mMyLabelInput.setVisibility(View.GONE);
        mActivity.mLabelAddLayout.setClickable(false);
        mActivity.mLabelAddImg.setClickable(false);
        mActivity.mLabelAddTxt.setClickable(false);
        mActivity.mLabelAddImg.setImageResource(R.mipmap.add_tag_disable);
        mActivity.mLabelAddTxt.setTextColor(Color.parseColor("#E7E7E7"));
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.mMyLabelInput.getWindowToken(), 0);
    }

    /**
     * 解除禁用添加标签
     */
    private void enableAddLabel() {
        // Undoes each change made by disableAddLabel.
        mActivity.mMyLabelInput.setVisibility(View.VISIBLE);
        mActivity.mLabelAddLayout.setClickable(true);
        mActivity.mLabelAddImg.setClickable(true);
        mActivity.mLabelAddTxt.setClickable(true);
        mActivity.mLabelAddImg.setImageResource(R.drawable.wrong_label_add_tag_img);
        mActivity.mLabelAddTxt.setTextColor(mActivity.getResources().getColor(R.color.home_title_bg));
    }


    /**
     * 监听删除最后一个标签
     */

    public View.OnKeyListener getLabelOnKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the release of the delete key; returning false still lets the input
                // handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    // Typing "a" and pressing backspace leaves text "" but a last value of "a", so
                    // nothing is removed; a second backspace finds both empty and removes the last
                    // chip.
                    if (mActivity.mMyLabelInput.getText().toString().trim().equals("")
                            && mLabelLastValue.equals(""))         // 如果标签输入框没有字符，而且最新输入的为空就删除最后一个标签
                        if (mLabelList.size() > 0) {
                            // Chips occupy indices 0 to size-1 ahead of the input, so the last
                            // chip sits at size-1.
                            LinearLayout viewLayout = (LinearLayout)
                                    mActivity.mMyLabelLayout.getChildAt(mLabelList.size() - 1);
                            removeDelText(viewLayout);
                        }
                    mLabelLastValue = mActivity.mMyLabelInput.getText().toString();// 记录最新输入的值
                }
                return false;
            }
        };
    }


    /**
     * 监听软键盘的弹起,改变矫正界面的显示
     */
    public ViewTreeObserver.OnGlobalLayoutListener getKeyboardListener(){
        return new ViewTreeObserver.OnGlobalLayoutListener()

        {
            @Override
            public void onGlobalLayout() {
                // A root shorter than the window is taken as the keyboard being shown, e.g. 1920 -
                // 1100 = 820 > 0; calcScrollY runs at the end of every layout pass so the next
                // scroll uses fresh offsets.
                int windowHeight = Utils.getWindowHeight(mActivity);
                int rootHeight = mActivity.mRootLayout.getHeight();
                int heightDifference = windowHeight - rootHeight;
                if (heightDifference > 0) {
                    // 软键盘出现，调整界面
                    if (mActivity.mMyLabelInput.hasFocus()) {
                        // Scrolls to the label area offset computed earlier by calcScrollY.
                        mActivity.mScrollView.smoothScrollTo(0, mActivity.mLabelScrollY);
                    }

                    // Highlights whichever input has focus while the keyboard is up.
                    if (mActivity.mMyLabelInput.isFocused()) { //标签编辑状态，添加高亮边框
                        mActivity.mMyLabelLayout.setBackgroundResource(R.drawable.flowlayout_background_choosen);
                    }
                    if (mActivity.mMyRemarkInput.isFocused()) { //备注编辑状态，添加高亮边框
                        mActivity.mMyRemarkLayout.setBackgroundResource(R.drawable.flowlayout_background_choosen);
                    }
                } else {// 软键盘隐藏时移除相关标签的高亮边框
                    // With no keyboard both areas lose their highlight.
                    mActivity.mMyLabelLayout.setBackgroundResource(R.drawable.flowlayout_background);
                    mActivity.mMyRemarkLayout.setBackgroundResource(R.drawable.flowlayout_background);
                }

                // 重新计算标签区域的滚动位置
                calcScrollY();
            }
        } ;
    }

    /**
     * 计算标签输入区域需要滚动到的位置
     */
    public void calcScrollY() {

        // Each getTop is relative to the view's own parent, so adding them gives the label area's
        // offset inside the scroll content, less a 20dp margin; e.g. 100 + 300 + 40 + 0 - 60 px at
        // density 3 = 380.
        int layoutContentTop = ((LinearLayout) (mActivity.findViewById(R.id.layout_content))).getTop();
        int labelGroupTop = ((LinearLayout) (mActivity.findViewById(R.id.layout_label_group))).getTop();
        int labelTop = mActivity.mMyLabelLayout.getTop();
        int labelInfoTop = mActivity.mLabelAddLayout.getTop();
        mActivity.mLabelScrollY = layoutContentTop + labelGroupTop + labelTop + labelInfoTop - Utils.dipToPxInt(mActivity, 20.0F);
    }


    /**
     * 获取推荐知识点
     * 可以手动选择推荐知识点，方便用户直接快捷的添加
     *
     * @param mLabelLayout 父布局。
     * @param text         TextView显示的名称
     */
    public TextView getSuggestLabel(ViewGroup mLabelLayout, String text) {
        // Inflated without attaching; the caller adds it to the suggestion layout.
        final TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.wrong_label_suggest, mLabelLayout, false);
        textView.setText(text);
        // A click adds the chip's trimmed text as a label unless it follows a click too quickly.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止快速连击
                if (!Utils.isFastDoubleClick())
                    addLabel(textView.getText().toString().trim());
            }
        });
        return textView;
    }


    /**
     * 备注图片点击事件，显示大图并可删除
     */
    public RemarkImageView.OnClickRemarkImageView getOnClickRemarkImageView(final RemarkImageView imageView) {
        return new RemarkImageView.OnClickRemarkImageView() {
            @Override
            public void onClickRemarkImageView() {
                // Shows the image with a delete button: a local file is loaded from FILE_SAVEPATH
                // plus the path, otherwise the path is passed as a URL.
                ShowBigImageDialog showBigImageDialog = new ShowBigImageDialog();
                showBigImageDialog.setIsDeleteShow(true);
                if (RemarkImageView.isLocalImageExists(imageView.getFilePath())) {
                    Bitmap bitmap = ImageUtils.getBitmapByPath(Constants.FILE_SAVEPATH + imageView.getFilePath());
                    showBigImageDialog.setBitmap(bitmap);
                } else
                    showBigImageDialog.setUrl(imageView.getFilePath());

                showBigImageDialog.setDeleteCallBack(new CallBackInterface() {
                    @Override
                    public void callBack(Object object) {
                        // Removes the image from both the list and the layout so a later commit no
                        // longer includes it.
                        mRemarkList.remove(imageView);
                        mActivity.mMyRemarkLayout.removeView(imageView);
                    }
                });
                showBigImageDialog.show(mActivity.getFragmentManager(), "ShowBigImageDialog");
            }
        };
    }


    /**
     * 得到推荐标签
     */
    public void getSuggestLabel(Long questionId, Long schoolId, Long gradeId) {
        // 获取推荐的知识点
        ExamApi.getSuggestLabel(questionId, schoolId, gradeId, true,
                mActivity, null, null,new HttpRequestCallBackInterface(){

            @Override
            public void requestSuccess(Object object) {
                // Shows at most SUGGEST_LABEL_MAX suggestions: 8 results show 5, 3 results show 3;
                // earlier suggestions are cleared first.
                mSuggestLabelList = (List<Weak>) object;
                int max = (mSuggestLabelList.size() <= SUGGEST_LABEL_MAX ?
                        mSuggestLabelList.size() : SUGGEST_LABEL_MAX);
                if (mActivity.mSuggestLayout.getChildCount() > 0)
                    mActivity.mSuggestLayout.removeAllViews();
                for (int i = 0; i < max; i++) {
                    TextView suggest = getSuggestLabel(mActivity.mSuggestLayout,
                            mSuggestLabelList.get(i).getKnowledgeName());
                    mActivity.mSuggestLayout.addView(suggest);
                }
            }

            @Override
            public void requestFailure() {

            }
        });
    }


    /**
     * 显示联想标签
     */
    public void showAssociateLabel(Long examId, String labelStr) {
        ExamApi.getLabelAssociate(false,examId, labelStr, mActivity, null, null, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object object) {
                // An empty result hides the autocomplete list; otherwise a new adapter is built
                // each time, and picking an item adds its text as a label.
                List<AssociateItemBean> list = (List<AssociateItemBean>) object;
                if (list.size() == 0)
                    mActivity.mLabelAssociate.setVisibility(View.GONE);
                else {
                    mAssociateItemList = list;
                    mAssociateAdapter = new ThinkAssociateAdapter(mActivity, mAssociateItemList);
                    mAssociateAdapter.setCallbak(new CallBackInterface() {
                        @Override
                        public void callBack(Object object) {
                            TextView textView = (TextView) object;
                            addLabel(textView.getText().toString());
                            // 隐藏联想布局
                            mActivity.mLabelAssociate.setVisibility(View.GONE);
                        }
                    });
                    mActivity.mLabelAssociate.setAdapter(mAssociateAdapter);
                    mActivity.mLabelAssociate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 提交错因标签
     */
    public void maintQuestion(final Question question, final TagUploadBean tagUploadBean, final String remark, final String images,
                              final Dialog dialog) {
        // The progress dialog is also handed to ExamApi; on success it is dismissed and the
        // Question is updated in place.
        ExamApi.maintQuestion(JsonUtils.toJson(tagUploadBean), remark, images,
                mActivity, WrongLabelActivity.class.getSimpleName(), dialog, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object object) {
                dialog.dismiss();
                // 刷新数据
                refreshQuestion(question, tagUploadBean, remark, images);
                ToastUtils.ShowToastMessage(mActivity, "添加成功");
                Intent intent = new Intent();
                // The changed Question is returned to the caller with RESULT_OK before the screen
                // closes.
                intent.putExtra("question", question);
                mActivity.setResult(mActivity.RESULT_OK, intent);
                mActivity.finish();
            }

            // Nothing is done here on failure.
            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 修改标签后刷新数据
     */
    private void refreshQuestion(Question question, TagUploadBean tagUploadBean, String remark, String images) {
        // Changes the caller's Question object, so the intent extra carries the new tag names,
        // remark and images.
        question.setTagNames(tagUploadBean.getTagNames());
        question.setMaintRemark(remark);
        question.setMaintRemarkImg(images);
    }

    /**
     * 提交数据
     */
    public void commit(final Question question) {
        // Tag names are sent as one comma-joined string in chip order.
        final TagUploadBean tagUploadBean = new TagUploadBean();
        tagUploadBean.setExamId(question.getExamId());
        tagUploadBean.setExamQuestionId(question.getQuestionId());
        tagUploadBean.setTagNames(StringUtils.listToString(mLabelList, ","));// 默认为逗号分割

        final String remark = mActivity.mMyRemarkInput.getText().toString().trim();
        // The image string is built from the current file paths before any upload starts.
        final String images = getRemarkImgFromList(mRemarkList);

        // Shown before branching and dismissed in maintQuestion's success path.
        final ProgressDialog progressDialog =ProgressDialog.show(mActivity,"", "上传数据...");
        if (mRemarkList != null && mRemarkList.size() != 0) {
            // With remark images the photo upload runs first and maintQuestion follows in its
            // callback; without images it is called directly.
            UploadUtils.getInstance().uploadPhoto(mActivity, "remark", 1, new BaseCallback(){

                @Override
                public void callback(Object object) {
                    maintQuestion(question, tagUploadBean, remark, images, progressDialog);
                }
            });
        } else {
            maintQuestion(question, tagUploadBean, remark, images, progressDialog);
        }
    }

    /**
     * 将备注图片的list转化为逗号分割的string
     *
     * @param remarkList List<RemarkImageView>
     */
    private String getRemarkImgFromList(List<RemarkImageView> remarkList) {
        // A null or empty list yields ""; empty paths are skipped, e.g. "a.jpg", "", "b.jpg" gives
        // "a.jpg,b.jpg".
        String remarkString = "";
        if (remarkList != null && remarkList.size() != 0) {
            StringBuffer remarkBuffer = new StringBuffer();
            if (!StringUtils.isEmpty(remarkList.get(0).getFilePath()))
                remarkBuffer.append(remarkList.get(0).getFilePath());
            for (int i = 1; i < remarkList.size(); i++) {
                if (!StringUtils.isEmpty(remarkList.get(i).getFilePath()))
                    remarkBuffer.append("," + remarkList.get(i).getFilePath());
            }
            remarkString = remarkBuffer.toString();
        }
        return remarkString;
    }
}
