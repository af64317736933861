/*
 * Binds one question's detail to an answer screen. Objective questions get a tappable option grid
 * or a coloured result line, and other questions get a photo grid for answering or an image list
 * with self-grading buttons. setData stores the detail, picks the layout by question type and then
 * sets the submit and revise buttons. Option taps, camera results and image deletions write answer
 * letters or comma-joined image paths into the presenter's uploadAnswer bean and re-run
 * upDateSubmitBtn. The stored reviseIsRight value, with null for answering, decides which layout
 * and buttons appear, and the grading and revise clicks change it and redraw.
 */
package com.valdarex.appstudentclient.modules.recommend.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.modules.recommend.fragment.AnswerFragment;
import com.valdarex.appstudentclient.modules.wrong.adapter.ObjectiveQuestionAnswerAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.SubjectiveQuestionAnswerAdapter;
import com.valdarex.appstudentclient.modules.wrong.adapter.SubjectiveQuestionAnswerResultAdapter;
import com.valdarex.appstudentclient.model.wrong.OptionObject;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.NoScrollListView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for the submit, revise and two self-grading buttons.
 * onActivityResult is public and has to be called from outside with the camera result, or a taken
 * photo is never added.
 */
public class AnswerFragmentView implements View.OnClickListener {
    private AnswerFragment answerFragment;
    /**
     * Starts as an empty object so that upDateSubmitBtn and onClick can read its fields before
     * setData has supplied a non-null body.
     */
    private QuestionDetailObject mNoteBookDetailResponseBody = new QuestionDetailObject();
    private TextView mStatusTv;
    private LinearLayout mSelectLl;
    private GridView mSelectGv;
    private TextView mSelectResultTv;
    private GridView mAnswerImgGv;
    private NoScrollListView mAnswerResultLv;
    private SubjectiveQuestionAnswerAdapter mSubjectiveQuestionAnswerAdapter;
    private SubjectiveQuestionAnswerResultAdapter mSubjectiveQuestionAnswerResultAdapter;
    private TextView mSubmitTv;
    private TextView mReviseTv;

    /**
     * Request code used when starting the camera screen and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_GET_IMG = 0;
    private LinearLayout mAnswerCorrectLl;
    private TextView mAnswerCorrectRight;
    private TextView mAnswerCorrectError;
    private ImageView mAnswerCorrectResultIv;
    private PageInfo pageInfo;
    private long id_id;//记录当前题目id_id

    /**
     * The views are bound right away from the fragment's root view, so the fragment must already
     * have its view when this object is built.
     */
    public AnswerFragmentView(AnswerFragment noteBookDetailFragment, PageInfo pageInfo, long id_id) {
        this.answerFragment = noteBookDetailFragment;
        this.pageInfo = pageInfo;
        this.id_id = id_id;
        initView(answerFragment.getRootView());
    }

    private void initView(View rootView) {
        mStatusTv = rootView.findViewById(R.id.tv_status);
        mSelectLl = rootView.findViewById(R.id.ll_answer_select);
        mSelectGv = rootView.findViewById(R.id.gv_select);
        mSelectResultTv = rootView.findViewById(R.id.tv_result_select);
        mAnswerImgGv = rootView.findViewById(R.id.gv_answer_img);

        //答案图片列表
        mAnswerResultLv = rootView.findViewById(R.id.lv_result_img);

        // Images in the result list open in the large preview with the delete button hidden,
        // because an answered question's images are only viewed.
        mAnswerResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBigPhotos(false, mSubjectiveQuestionAnswerResultAdapter.getItem(position));
            }
        });

        mSubmitTv = rootView.findViewById(R.id.tv_submit);
        mReviseTv = rootView.findViewById(R.id.tv_reset_revise);
        mSubmitTv.setOnClickListener(this);
        mReviseTv.setOnClickListener(this);

        //主观题订正批改布局
        mAnswerCorrectLl = rootView.findViewById(R.id.ll_answer_correct);
        mAnswerCorrectRight = rootView.findViewById(R.id.tv_answer_correct_right);
        mAnswerCorrectError = rootView.findViewById(R.id.tv_answer_correct_error);
        mAnswerCorrectResultIv = rootView.findViewById(R.id.iv_revise_result);
        mAnswerCorrectRight.setOnClickListener(this);
        mAnswerCorrectError.setOnClickListener(this);

    }

    public void setData(QuestionDetailObject responseBody) {
        if (responseBody != null) {
            mNoteBookDetailResponseBody = responseBody;
            // Objective types take the option grid path and all others take the photo path.
            if (BaseController.isObjectiveQuestion(responseBody.questionType)) {
                showSelectView();
            } else {
                showSubjectiveView();
            }
            // Runs after either layout so that button visibility follows the new reviseIsRight. A
            // null body is ignored, which leaves the previous screen unchanged.
            upDateSubmitBtn();
        }
    }

    private void showSelectView() {
        // The grid is shown when reviseIsRight is null and also when it is 2, so an objective
        // question in state 2 is offered for answering again, while any other value shows the
        // result text.
        if (mNoteBookDetailResponseBody.reviseIsRight == null || mNoteBookDetailResponseBody.reviseIsRight==2) {//选择
            mSelectLl.setVisibility(View.VISIBLE);
            mSelectResultTv.setVisibility(View.GONE);
            // The last adapter argument is true only when questionType is 2.
            ObjectiveQuestionAnswerAdapter answerAdapter = new ObjectiveQuestionAnswerAdapter(answerFragment.getContext(), getOptions(mNoteBookDetailResponseBody), mNoteBookDetailResponseBody.questionType != 2 ? false : true);
            mSelectGv.setAdapter(answerAdapter);
            if (!TextUtils.isEmpty(answerFragment.presenter.uploadAnswer.getReviseAnswer())) {
                // The saved answer is read letter by letter to restore the previous selection before the
                // click listener is attached, so reopening the view keeps the learner's choice.
                String select = answerFragment.presenter.uploadAnswer.getReviseAnswer().replace(",", "");
                // Because commas are stripped first, a stored "A,C" becomes "AC" and gives the
                // index array {0, 2}.
                int[] selectPosition = new int[select.length()];
                for (int i = 0; i < select.length(); i++) {
                    // Each saved letter becomes a zero-based option index from its ASCII code
                    // minus 65, so "A" gives 0 and "C" gives 2.
                    selectPosition[i] = (int) select.charAt(i) - 65;
                }
                answerAdapter.setSelect(selectPosition);
            }
            // Each tap passes the position to setSelect, then rewrites the whole answer from the
            // adapter's current selection, so the bean always reflects the full set rather than
            // the last tap.
            mSelectGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    answerAdapter.setSelect(position);
                    setSelectAnswer(answerAdapter.getSelect());
                }
            });
            // Reset here because the result branch may have replaced the text with an icon
            // background.
            mStatusTv.setText("未作答");
            mStatusTv.setBackgroundResource(android.R.color.transparent);
        } else {

            mSelectLl.setVisibility(View.GONE);
            mSelectResultTv.setVisibility(View.VISIBLE);
            // The span runs from the end of the eight-character prefix to the end of the string,
            // so it colours only the learner's choice. With reviseAnswer "AC" it covers characters
            // 8 to 10.
            if(mNoteBookDetailResponseBody.reviseIsRight==1){
                final String mCountStr = "作答正确,你选择";
                SpannableString answerSpannbleStr = new SpannableString(mCountStr + mNoteBookDetailResponseBody.reviseAnswer);
                ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor("#65D175"));
                answerSpannbleStr.setSpan(countColorSpan, mCountStr.length(), answerSpannbleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSelectResultTv.setText(answerSpannbleStr);
                mStatusTv.setText("");
                mStatusTv.setBackgroundResource(R.mipmap.answer_right);

            }else if(mNoteBookDetailResponseBody.reviseIsRight == 0) {
                SpannableString answerSpannbleStr;

                //poolType 为 3 时按会员配置决定是否显示正确答案
                if (answerFragment.type == 3) {
                    MemberInfo memberInfo = LocalData.getInstance(answerFragment.getContext()).getMemberInfo();
                    if(null!=memberInfo && null!=memberInfo.getWinterBookConfig() && memberInfo.getWinterBookConfig().isAnswerView){
                        final String mCountStr = "正确答案为";
                        final String mAnswerNote = "\n你选择";
                        answerSpannbleStr = new SpannableString(mCountStr + mNoteBookDetailResponseBody.answer + mAnswerNote + mNoteBookDetailResponseBody.reviseAnswer);
                        ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor("#65D175"));
                        // The first span covers just the correct answer. With answer "B" it spans
                        // characters 5 to 6. The second span starts after the answer and the
                        // four-character "\n你选择", at 5+1+4=10 in that example, and runs to the
                        // end.
                        answerSpannbleStr.setSpan(countColorSpan, mCountStr.length(), mCountStr.length() + mNoteBookDetailResponseBody.answer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#F76260"));
                        answerSpannbleStr.setSpan(redColorSpan, (mCountStr + mNoteBookDetailResponseBody.answer + mAnswerNote).length(), answerSpannbleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        final String mAnswerNote = "你选择";
                        answerSpannbleStr = new SpannableString(mAnswerNote + mNoteBookDetailResponseBody.reviseAnswer);
                        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#F76260"));
                        // With the answer hidden, only the learner's choice after the
                        // three-character prefix is coloured.
                        answerSpannbleStr.setSpan(redColorSpan, (mAnswerNote).length(), answerSpannbleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {

                    //其他题池显示正确答案
                    final String mCountStr = "正确答案为";
                    final String mAnswerNote = "\n你选择";
                    // Same two-span layout as the member-config case, applied to every other pool
                    // type.
                    answerSpannbleStr = new SpannableString(mCountStr + mNoteBookDetailResponseBody.answer + mAnswerNote + mNoteBookDetailResponseBody.reviseAnswer);
                    ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor("#65D175"));
                    answerSpannbleStr.setSpan(countColorSpan, mCountStr.length(), mCountStr.length() + mNoteBookDetailResponseBody.answer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#F76260"));
                    answerSpannbleStr.setSpan(redColorSpan, (mCountStr + mNoteBookDetailResponseBody.answer + mAnswerNote).length(), answerSpannbleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mSelectResultTv.setText(answerSpannbleStr);
                mStatusTv.setText("");
                mStatusTv.setBackgroundResource(R.mipmap.answer_err);
            }
            // Called only after a result has been drawn. The answering branch above does not call
            // it.
            answerFragment.refreshDetail();

        }
    }

    /**
     * Collects the optionValues of the selected options and sorts them, so the stored answer does
     * not depend on tap order. Tapping C then A stores "AC". Joining with an empty separator
     * produces the comma-free form that the restore step in showSelectView reads back.
     */
    private void setSelectAnswer(ArrayList<OptionObject> select) {
        ArrayList<String> selectStr = new ArrayList<>();
        if (select != null) {
            for (OptionObject option : select) {
                if (option.isSelect) {
                    selectStr.add(option.optionValues);
                }
            }
        }
        Collections.sort(selectStr);
        answerFragment.presenter.uploadAnswer.setReviseAnswer(StringUtils.listToString(selectStr, ""));
        upDateSubmitBtn();
    }

    /**
     * Handles the non-objective question layout, both answering and showing results.
     */
    private void showSubjectiveView() {//主观题
        // Unlike objective questions, state 2 here falls into the answered branch, which shows the
        // self-grading buttons.
        if (mNoteBookDetailResponseBody.reviseIsRight == null) {//作答主观题
            mAnswerImgGv.setVisibility(View.VISIBLE);
            mAnswerResultLv.setVisibility(View.GONE);
            mAnswerCorrectResultIv.setVisibility(View.GONE);
            // The adapter is created once and reused on later redraws, and only its data is
            // replaced below, so the item click listener is attached only once.
            if (mSubjectiveQuestionAnswerAdapter == null) {
                mSubjectiveQuestionAnswerAdapter = new SubjectiveQuestionAnswerAdapter(answerFragment.getContext(), null, mImgDeleteListener);
                mSubjectiveQuestionAnswerAdapter.setId_Id(id_id);
                mAnswerImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // An empty item is the add slot: it logs the click with the iid and starts
                        // the camera. A filled item opens the preview with delete enabled.
                        if (TextUtils.isEmpty(mSubjectiveQuestionAnswerAdapter.getItem(position))) {
                            AnswerActivity activity = ((AnswerActivity) answerFragment.getActivity());
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("iid", id_id + "");
                            LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, activity.getPageInfo(), "拍照上传按钮", hashMap, "D13-06");
                            takePhotos();
                        } else {
                            showBigPhotos(true, mSubjectiveQuestionAnswerAdapter.getItem(position));
                        }
                    }
                });

                mAnswerImgGv.setAdapter(mSubjectiveQuestionAnswerAdapter);
            }
            // The bean's image paths take priority. The detail's saved reviseAnswerImgPath is used
            // only when the bean has none and the presenter holds a detail with a non-empty path.
            String imgPath = answerFragment.presenter.uploadAnswer.getReviseAnswerImg();
            // 回显已有的订正图片
            if (TextUtils.isEmpty(imgPath) && answerFragment.presenter.getQuestionDetail() != null && !TextUtils.isEmpty(answerFragment.presenter.getQuestionDetail().reviseAnswerImgPath)) {
                imgPath = answerFragment.presenter.getQuestionDetail().reviseAnswerImgPath;
            }
            mSubjectiveQuestionAnswerAdapter.setData(imgPath);
            mStatusTv.setText("未作答");
            mStatusTv.setVisibility(View.VISIBLE);
        } else {//主观题已作答
            // Everything used for answering is hidden first. Each reviseIsRight case then shows
            // only its own result icon, or the grading buttons for state 2.
            mStatusTv.setVisibility(View.GONE);
            mAnswerImgGv.setVisibility(View.GONE);
            mAnswerCorrectLl.setVisibility(View.GONE);
            mAnswerResultLv.setVisibility(View.VISIBLE);
            mAnswerCorrectResultIv.setVisibility(View.VISIBLE);
            if (mNoteBookDetailResponseBody.reviseIsRight == 1) {
                mAnswerCorrectResultIv.setBackgroundResource(R.mipmap.answer_right);
                mAnswerCorrectResultIv.setVisibility(View.VISIBLE);
            } else if(mNoteBookDetailResponseBody.reviseIsRight == 0) {
                mAnswerCorrectResultIv.setBackgroundResource(R.mipmap.answer_err);
                mAnswerCorrectResultIv.setVisibility(View.VISIBLE);
            }else if(mNoteBookDetailResponseBody.reviseIsRight == 2){
                //需要批改的状态
                mAnswerCorrectLl.setVisibility(View.VISIBLE);
                mAnswerCorrectResultIv.setVisibility(View.GONE);
                mStatusTv.setText("未批改");
                mStatusTv.setVisibility(View.VISIBLE);
            }

            // Created on first use and kept, like the answering adapter.
            if (mSubjectiveQuestionAnswerResultAdapter == null) {
                mSubjectiveQuestionAnswerResultAdapter = new SubjectiveQuestionAnswerResultAdapter(answerFragment.getContext(), null);
                mAnswerResultLv.setAdapter(mSubjectiveQuestionAnswerResultAdapter);
            }

            // Same preference as the answering branch: the bean's images if present, otherwise the
            // path saved in the presenter's detail.
            if (answerFragment.presenter.uploadAnswer.getReviseAnswerImg()!=null && !TextUtils.isEmpty(answerFragment.presenter.uploadAnswer.getReviseAnswerImg())) {
                String imgPath = answerFragment.presenter.uploadAnswer.getReviseAnswerImg();
                mSubjectiveQuestionAnswerResultAdapter.setData(imgPath);
            } else {
                String imgPath = answerFragment.presenter.getQuestionDetail().reviseAnswerImgPath;
                mSubjectiveQuestionAnswerResultAdapter.setData(imgPath);
            }
            answerFragment.refreshDetail();
        }
    }

    /**
     * 显示大图
     *
     * @param isDeleteShow 是否显示删除按钮
     * @param url 图片地址
     */
    private void showBigPhotos(boolean isDeleteShow, final String url) {
        // When the dialog's close callback fires, the url is removed from the answering adapter,
        // the bean is rebuilt from the remaining paths joined by commas, a toast confirms, and the
        // submit button is re-evaluated, so deleting the last image disables submit.
        ShowBigImageDialog dialog = new ShowBigImageDialog();
        dialog.setShowDeleteButton(isDeleteShow);
        dialog.closeCallback = new BaseCallback() {
            @Override
            public void callback(Object object) {
                mSubjectiveQuestionAnswerAdapter.removeImg(url);
                answerFragment.presenter.uploadAnswer.setReviseAnswerImg(StringUtils.listToString(mSubjectiveQuestionAnswerAdapter.mImgPaths, ","));
                ToastUtils.ShowToastMessage(answerFragment.getContext(), "删除成功");
                upDateSubmitBtn();
            }
        };
        // 通过图片地址获取到本地路径
        if (ImageUtils.isLocalImageExists(url)) {
            // An image that exists locally is decoded from its file path into a bitmap. Otherwise
            // the dialog is given the url itself to load.
            dialog.setBitmap(ImageUtils.getBitmapByPath(ImageUtils.getFilePathByUrl(url)));
        } else {
            dialog.setImagePath(url);
        }
        FragmentManager fm = answerFragment.getActivity().getSupportFragmentManager();
        dialog.show(fm, "ShowBigImageDialog");
    }

    /**
     * Builds the option list for the grid. Any type other than 3 gets optionCount letters used as
     * both label and value, so a count of 4 gives A to D and a count of 0 gives an empty list.
     * Type 3 always gets two labelled options whose values are A and B, so its stored answer uses
     * the same letter form.
     */
    private ArrayList<OptionObject> getOptions(QuestionDetailObject body) {
        ArrayList<OptionObject> options = new ArrayList<>();
        if (body.questionType != 3) {
            for (int i = 0; i < body.optionCount; i++) {
                String option = (char) (i + 65) + "";
                options.add(new OptionObject(option, option));
            }
        } else {
            options.add(new OptionObject("对", "A"));
            options.add(new OptionObject("错", "B"));
        }
        return options;
    }

    private static final int RC_CAMERA = 210;//相机权限

    /**
     * With EasyPermissions, this annotation makes the library call takePhotos again after the
     * camera permission is granted with request code RC_CAMERA, so the camera opens without a
     * second tap.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void takePhotos() {
        boolean hasCameraPermission = EasyPermissions.hasPermissions(
                answerFragment.getContext(), Manifest.permission.CAMERA);
        // Two checks must both pass before the camera screen starts: the Android runtime
        // permission and BaseController.checkCameraPermission. A failed second check does nothing
        // here.
        if (hasCameraPermission) {
            boolean permission = BaseController.checkCameraPermission(answerFragment.getActivity());
            if (permission) {
                Intent intent = new Intent(answerFragment.getContext(), MyCameraActivity.class);
                answerFragment.startActivityForResult(intent, REQUEST_CODE_GET_IMG);
            }
        } else {
            // Requests the permission through the fragment with a rationale string, using
            // RC_CAMERA so the annotated method can be matched.
            EasyPermissions.requestPermissions(answerFragment,
                    answerFragment.getContext().getString(R.string.rationale_camera),
                    RC_CAMERA, Manifest.permission.CAMERA);
        }
    }

    /**
     * Only REQUEST_CODE_GET_IMG is handled, and resultCode and data are not read. The photo path
     * is rebuilt from the current question id, and upDateImg ignores an empty path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_IMG:
                String imagePath = BaseController.getSaveImagePath(answerFragment.getActivity(), answerFragment.getCurrentId(), true);
                upDateImg(imagePath);
                break;
        }
    }

    private void upDateImg(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // The new path is added to the adapter first, then the bean is rewritten from the
            // adapter's full list. After two photos it holds "p1,p2".
            mSubjectiveQuestionAnswerAdapter.addImg(imagePath);
            answerFragment.presenter.uploadAnswer.setReviseAnswerImg(StringUtils.listToString(mSubjectiveQuestionAnswerAdapter.mImgPaths, ","));
            upDateSubmitBtn();
        }
    }

    /**
     * In the answering state (null), submit is shown and enabled only when the answer for the
     * question type is non-empty: letters for objective questions, image paths for others. States
     * 2 and 1 hide both buttons, and any other value shows only revise. The pool check at the end
     * then hides revise unless type is 1 or 2.
     */
    private void upDateSubmitBtn() {
        if (mNoteBookDetailResponseBody.reviseIsRight == null) {//在答题状态
            mSubmitTv.setVisibility(View.VISIBLE);
            mReviseTv.setVisibility(View.GONE);

            boolean enable;
            if (BaseController.isObjectiveQuestion(mNoteBookDetailResponseBody.questionType)) {
                enable = !TextUtils.isEmpty(answerFragment.presenter.uploadAnswer.getReviseAnswer());
            } else {
                enable = !TextUtils.isEmpty(answerFragment.presenter.uploadAnswer.getReviseAnswerImg());
            }
            mSubmitTv.setEnabled(enable);
        } else if(mNoteBookDetailResponseBody.reviseIsRight==2) {//在待批改状态
            mSubmitTv.setVisibility(View.GONE);
            mReviseTv.setVisibility(View.GONE);
        } else if(mNoteBookDetailResponseBody.reviseIsRight==1) {//在批改正确状态
            mSubmitTv.setVisibility(View.GONE);
            mReviseTv.setVisibility(View.GONE);
        } else {
            mSubmitTv.setVisibility(View.GONE);
            mReviseTv.setVisibility(View.VISIBLE);
        }
        //只有 poolType 为 1、2 时显示订正按钮
        if (answerFragment.type != 2 && answerFragment.type != 1) {
            mReviseTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //主观题批改错误
            case R.id.tv_answer_correct_error:
                // The local state and the upload bean are both set before refreshing, because
                // upDateSubmitBtn and showSubjectiveView read the local value while the presenter
                // uploads from the bean.
                mNoteBookDetailResponseBody.reviseIsRight = 0;
                answerFragment.presenter.uploadAnswer.setReviseIsRight(0);
                upDateSubmitBtn();
                upDateCorrectResult(false);
                showSubjectiveView();
                break;

            //主观题批改正确
            case R.id.tv_answer_correct_right:
                // Mirrors the error case with value 1. upDateCorrectResult submits the grade, and
                // showSubjectiveView redraws the answered layout.
                mNoteBookDetailResponseBody.reviseIsRight = 1;
                answerFragment.presenter.uploadAnswer.setReviseIsRight(1);
                upDateSubmitBtn();
                upDateCorrectResult(true);
                showSubjectiveView();
                break;
            // Logs the click with the iid, then asks the presenter to submit using the fragment's
            // subjectBaseId and type.
            case R.id.tv_submit:
                HashMap<String, String> submitMap = new HashMap<>();
                submitMap.put("iid", id_id + "");
                LogSystemUtils.getInstance(answerFragment.getActivity()).i(LogEventEnum.Click, ((AnswerActivity) answerFragment.getActivity()).getPageInfo(), "提交答案按钮", submitMap, "D13-01");
                answerFragment.presenter.submitRevise(answerFragment.subjectBaseId, answerFragment.type);
                break;
            case R.id.tv_reset_revise:
                // Clearing reviseIsRight returns the view to answering. The bean's previous answer
                // is not cleared here, so the redraw restores the earlier selection or images.
                mNoteBookDetailResponseBody.reviseIsRight = null;
                upDateSubmitBtn();
                upDateAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * 主观题批改结果
     * @param isRight true 正确/false 错误
     */
    private void upDateCorrectResult(boolean isRight) {
        // Hides the grading buttons and status, shows the chosen icon, and submits straight away,
        // so each grading tap sends one submission.
        mAnswerCorrectLl.setVisibility(View.GONE);
        mStatusTv.setVisibility(View.GONE);
        mAnswerCorrectResultIv.setVisibility(View.VISIBLE);
        mAnswerCorrectResultIv.setBackgroundResource(isRight ? R.mipmap.icon_objective_right
                : R.mipmap.icon_objective_error);
        answerFragment.presenter.submitRevise(answerFragment.subjectBaseId, answerFragment.type);
    }

    //按当前数据刷新界面
    public void upDateAnswer() {
        // Sends the stored body back through setData. Because it is never null, this always
        // redraws with the current reviseIsRight.
        setData(mNoteBookDetailResponseBody);
    }

    //减号的点击事件
    private View.OnClickListener mImgDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            answerFragment.presenter.uploadAnswer.setReviseAnswerImg(StringUtils.listToString(mSubjectiveQuestionAnswerAdapter.mImgPaths, ","));
            upDateSubmitBtn();
        }
    };
}
