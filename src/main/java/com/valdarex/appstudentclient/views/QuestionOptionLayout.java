/*
 * Drives the answer panel for correcting one question, working on views inside a root view that
 * already exists. For objective question types (as BaseController judges them) it builds one
 * selectable option per choice in a FlowLayout and writes each change back to the question's
 * answer list. For other types it shows the answer images as thumbnails, and refreshResolve sets
 * photoEnable, the photo button image and which status text shows. The question's answer list is
 * shared state: option clicks, thumbnail deletion and callers all change it, and the optional
 * callback is told after option and deletion changes. Callers attach photo handling through
 * setPhotoOnClickListener and call recycleRes to drop the backgrounds.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.FileUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 纠错题界面Answer面板
 */
public class QuestionOptionLayout {
    /**
     * Set once in the constructor; only the option click handler reads it.
     */
    private boolean isMultiple;//是否为多选
    private Context context;
    private List<TextView> mOptionItems;
    public Question mQuestion;
    private LayoutInflater layoutInflater;
    /**
     * Written only by refreshResolve. It is false when there are answers and the revision state is
     * 0 or 1, or when there are more than two images.
     */
    public boolean photoEnable = true; //拍照上传是否可用
    /**
     * May be null when the three-argument constructor is used. It receives the option tag after an
     * option click, and null after a thumbnail is deleted.
     */
    private BaseCallback callback;
    private View root;
    private FlowLayout mOptions;
    private TextView tv_viewObjectiveAnswer;
    private TextView tv_checkIsRight;
    private ImageButton photoDefault;
    private ImageButton photo;
    private LinearLayout photoContent;
    private ImageView optionPhotoBg;

    public QuestionOptionLayout(Context context, View root, Question mQuestion) {
        this(context, root, mQuestion, null);
    }

    public QuestionOptionLayout(Context context, View root, Question mQuestion, BaseCallback callback) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.root = root;
        this.mQuestion = mQuestion;
        this.callback = callback;
        this.isMultiple = mQuestion.getQuestionType() == Constants.QUESTION_TYPE_MULTIPLE;
        this.initViews();
    }

    private void initViews() {

        this.root.setBackgroundResource(R.mipmap.respond_option_layout_bg);

        this.mOptions = (FlowLayout) this.root.findViewById(R.id.options);
        this.photoContent = (LinearLayout) this.root.findViewById(R.id.photoContent);
        this.photoDefault = (ImageButton) this.root.findViewById(R.id.photoDefault);
        this.photo = (ImageButton) this.root.findViewById(R.id.photo);
        this.tv_viewObjectiveAnswer = (TextView) this.root.findViewById(R.id.tv_viewObjectiveAnswer);
        this.tv_checkIsRight = (TextView) this.root.findViewById(R.id.tv_checkIsRight);
        this.optionPhotoBg = (ImageView) this.root.findViewById(R.id.optionPhotoBg);

        // Objective questions get the option grid. Every other type gets the photo area.
        if (BaseController.isObjectiveQuestion(this.mQuestion.getQuestionType())) {
            this.root.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
            //题目类型(单选、多选)
            TextView questionTypeTv = (TextView) this.root.findViewById(R.id.question_typeText);
            // Only multiple choice gets the green icon and the main colour. Other types keep the
            // layout's default look.
            if (this.mQuestion.getQuestionType() == Constants.QUESTION_TYPE_MULTIPLE) { //如果是多选
                Drawable drawable = context.getResources().getDrawable(R.mipmap.revise_question_type_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                questionTypeTv.setCompoundDrawables(drawable, null, null, null);
                questionTypeTv.setTextColor(context.getResources().getColor(R.color.main_color));
            }
            questionTypeTv.setText(BaseController.getQuestionTypeText(this.mQuestion.getQuestionType()));
            this.refreshObjectiveQuestionView();

            this.tv_viewObjectiveAnswer.setVisibility(View.VISIBLE);
            this.tv_checkIsRight.setVisibility(View.GONE);
        } else {
            ((TextView) this.root.findViewById(R.id.question_typeText2)).setText(BaseController.getQuestionTypeText(this.mQuestion.getQuestionType()));
            this.root.findViewById(R.id.photoLayout).setVisibility(View.VISIBLE);

            this.optionPhotoBg.setBackgroundResource(R.mipmap.revise_question_option_bg_head_photo);
            this.photoDefault.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo_default);
            this.photo.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo1);

            //主观题
            this.subjectiveQuestionView();
            this.refreshResolve();
        }
    }

    private void refreshObjectiveQuestionView() { //绘制单选或多选题选项
        this.mOptionItems = new ArrayList<TextView>();

        // Options are labelled by letter from 'A'. With an option count of 4 the labels are A, B,
        // C and D, each used as both text and tag. True/false shows 对/错 but tags them A/B, so
        // stored answers are letters in every case.
        if (this.mQuestion.getQuestionType() != Constants.QUESTION_TYPE_TRUEORFLASE) { //单选或多选
            for (int i = 0; i < this.mQuestion.getOptionCount(); i++) {
                String optionText = "" + (char) ('A' + i);
                this.addQuestionSelector(optionText, optionText);
            }
        }else{ //判断题
            this.addQuestionSelector("对", "A");
            this.addQuestionSelector("错", "B");
        }

    }


    private void addQuestionSelector(String optionText, String tagText) {
        // Inflated with attachToRoot false so the item can be added to mOptions by hand further
        // down.
        View optionSelector = this.layoutInflater.inflate(R.layout.question_selector_item, this.mOptions, false);
        TextView optionTextView = (TextView) optionSelector.findViewById(R.id.option_text);
        optionTextView.setText(optionText);
        optionTextView.setTag(tagText);

        // Options already in the stored answers start out selected and in white text.
        if (this.mQuestion.getmAnswers() != null && this.mQuestion.getmAnswers().contains(tagText)) { //选中已选的选项
            optionTextView.setSelected(true);
            optionTextView.setTextColor(Color.WHITE);
        }

        optionTextView.setOnClickListener(getOptionClickListener());
        this.mOptions.addView(optionSelector);
        this.mOptionItems.add(optionTextView);
    }


    private View.OnClickListener getOptionClickListener() {
        return new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A fast repeat click is ignored completely.
                if (!Utils.isFastDoubleClick()) {
                    boolean isSelected = v.isSelected();
                    String tagValue = v.getTag().toString();

                    List<String> mAnswers = mQuestion.getmAnswers();
                    // A missing answer list is replaced here, and the new list is stored on the
                    // question by setmAnswers below.
                    if (mAnswers == null) mAnswers = new ArrayList<String>();

                    if (!isSelected) { //选中当前项
                        // For a single choice the old list is replaced, not cleared. With answers
                        // [B], clicking A gives [A].
                        if (!isMultiple && mAnswers.size() > 0) { //单选
                            mAnswers = new ArrayList<String>();
                        }
                        mAnswers.add(tagValue);
                        PageInfo pageInfo = new PageInfo();
                        try {
                            pageInfo = ((ReviseOneQuestionActivity) QuestionOptionLayout.this.context).getPageInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { //选择已选择项
                        // Clicking a selected option removes its tag. In single choice this can
                        // leave no answer at all.
                        mAnswers.remove(tagValue);
                    }

                    // Keeps letters in order. In multiple choice, clicking C and then A stores [A,
                    // C].
                    Collections.sort(mAnswers); //排序
                    mQuestion.setmAnswers(mAnswers);

                    //选择项改变回调
                    if (callback != null) {
                        // refreshResolve runs only when a callback is set. For objective questions
                        // it changes nothing, because it checks for the subjective case first.
                        callback.callback(tagValue);
                        refreshResolve();
                    }

                    // Single choice clears the look of every option before the clicked one gets
                    // its new state, so at most one stays selected.
                    if (!isMultiple) { //单选，设置所有选中项为未选中
                        for (TextView optItem : mOptionItems) {
                            optItem.setSelected(false);//选项的选择状态
                            optItem.setTextColor(context.getResources().getColor(R.color.item_task_text_color));//选项字体的颜色
                        }
                    }

                    if (isSelected) { //按下已选项，设置为未选中
                        v.setSelected(false);
                        ((TextView) v).setTextColor(context.getResources().getColor(R.color.item_task_text_color));
                    } else { //按下未选项，设置为选中
                        v.setSelected(true);
                        ((TextView) v).setTextColor(Color.WHITE);
                    }
                }
            }
        };
    }

    /**
     * Applies only to subjective questions. It chooses between three states from the answer list
     * and the revision state (0 unmarked, 1 right, 2 wrong).
     */
    public void refreshResolve() {
        if (!BaseController.isObjectiveQuestion(this.mQuestion.getQuestionType())) { //主观题
            if (this.mQuestion.getmAnswers() != null && this.mQuestion.getmAnswers().size() > 0) { //有答案信息
                //0-未批改、1-对、2-错
                if (1 == this.mQuestion.getReviseIsRight() || 0 == this.mQuestion.getReviseIsRight()) { //正确和未批改
                    this.photoEnable = false; //拍照上传不可用
                    this.photo.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo2);
                    this.tv_viewObjectiveAnswer.setVisibility(View.VISIBLE);
                    this.tv_checkIsRight.setVisibility(View.GONE);
                } else {
                    // A size above 2 blocks adding more photos. With 2 images one more can be
                    // added, and with 3 none.
                    if (this.mQuestion.getmAnswers().size() > 2) { //不可添加答案
                        this.photoEnable = false; //拍照上传不可用
                        this.photo.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo2);
                    } else { //可添加答案
                        this.photoEnable = true;
                        this.photo.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo1);
                    }
                    this.tv_viewObjectiveAnswer.setVisibility(View.GONE);
                    this.tv_checkIsRight.setVisibility(View.VISIBLE);
                }
            } else { //无答案信息
                this.photoEnable = true;
                this.photo.setBackgroundResource(R.mipmap.revise_question_option_bg_last_photo1);

                // With no answers the question is forced to the wrong state, and photos can be
                // added.
                this.mQuestion.setReviseIsRight(2); //错题
                this.tv_viewObjectiveAnswer.setVisibility(View.VISIBLE);
                this.tv_checkIsRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the thumbnails from the stored answers. removeAllViews runs first so the old
     * thumbnails are not doubled, and each addImageView call runs refreshResolve again.
     */
    private void subjectiveQuestionView() {
        if (this.mQuestion.getmAnswers() != null && this.mQuestion.getmAnswers().size() != 0) { //有答案信息
            this.photoDefault.setVisibility(View.GONE);

            this.photo.setVisibility(View.VISIBLE);
            this.photoContent.removeAllViews();
            List<String> imageUrls = this.mQuestion.getmAnswers();
            for (int i = 0; i < imageUrls.size(); i++) {
                addImageView(imageUrls.get(i), false);
            }
        } else { //无答案信息
            this.photoDefault.setVisibility(View.VISIBLE);
            this.photo.setVisibility(View.GONE);
            this.photoContent.removeAllViews();
        }
    }

    /**
     * One listener serves both buttons. At any moment only one of them is visible.
     */
    public void setPhotoOnClickListener(View.OnClickListener onClickListener) {
        this.photo.setOnClickListener(onClickListener);
        this.photoDefault.setOnClickListener(onClickListener);
    }

    /**
     * Any first image switches from the empty placeholder to the photo button.
     */
    public void addImageView(String imagePath, boolean needAnim) {
        if (this.photoDefault.getVisibility() == View.VISIBLE) { //如果当前是无图界面
            this.photoDefault.setVisibility(View.GONE);
            this.photo.setVisibility(View.VISIBLE);
        }

        QuestionAnswerImgView answerImgView = new QuestionAnswerImgView(context);
        // needAnim marks a new photo: it is loaded through setPhotoUrl, and the state is set to
        // wrong before refreshResolve. A non-empty answer list then leads to the wrong-answer
        // branch. This method does not add the path to the answer list.
        if (needAnim) {
            answerImgView.setPhotoUrl(imagePath);
            mQuestion.setReviseIsRight(2);
        } else {
            answerImgView.setUrl(imagePath);
        }
        answerImgView.deleteCallback = this.getAnswerImgCallBack();
        this.photoContent.addView(answerImgView);
        this.refreshResolve();

        if (needAnim) {
            // A repeat count of 2 plays the fade-in up to three times.
            Animation pushDownIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
            pushDownIn.setRepeatCount(2);
            answerImgView.photoView.startAnimation(pushDownIn);
        }
    }

    private BaseCallback getAnswerImgCallBack() {
        return new BaseCallback() {
            @Override
            public void callback(Object obj) { //删除缩略图
                // The deleted image path arrives as the callback object, read through toString.
                deleteAnswerImageView(obj.toString());
            }
        };
    }

    /**
     * Removes the path from the answer list, tells the callback with null, then deletes the file
     * under Constants.FILE_SAVEPATH. A failed file delete is only logged, and refreshResolve still
     * runs.
     */
    private void deleteAnswerImageView(String imgPath) { //删除答案中需要删除的图片
        List<String> imageUris = mQuestion.getmAnswers(); //答案
        LogUtils.print("删除的：" + imgPath);
        imageUris.remove(imgPath);
        mQuestion.setmAnswers(imageUris);
        if (callback != null) callback.callback(null);
        if (!FileUtils.deleteFileWithPath(Constants.FILE_SAVEPATH + imgPath)) {
            LogUtils.print("文件删除失败" + Constants.FILE_SAVEPATH + imgPath);
        }
        refreshResolve();
    }

    /**
     * Resource 0 clears the backgrounds and the image set on these views.
     */
    public void recycleRes() { //回收资源
        this.root.setBackgroundResource(0);

        this.optionPhotoBg.setImageResource(0);
        this.photoDefault.setBackgroundResource(0);
        this.photo.setBackgroundResource(0);
    }

}
