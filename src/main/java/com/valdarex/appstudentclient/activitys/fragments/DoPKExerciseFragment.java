/*
 * Shows one question inside a DoPKExerciseActivity and records the answer on the Question taken
 * from its arguments. After reading the question, onCreateView wires the views and loads the
 * content. A QuestionOptionLayout collects answers, and photos come from MyCameraActivity. Both
 * paths end in updateCache, which updates status, time and answer strings and then asks the
 * activity to save its cache. Touches on the content and taps on the root hide the activity's
 * question-number panel.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.DoPKExerciseActivity;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.QuestionOptionLayout;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

public class DoPKExerciseFragment extends Fragment{

    private MultiFormatsFileView mQuestionContent;
    private LinearLayout choice_question_option_layout;
    TextView tvConnectionTopicTitle;
    /**
     * The host must be a DoPKExerciseActivity; the cast in onCreateView fails for any other
     * activity.
     */
    private DoPKExerciseActivity mActivity;
    private Question mQuestion;
    private QuestionOptionLayout questionOptionLayout;
    //请求码
    private static final int REQUEST_CODE_GET_IMG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = (DoPKExerciseActivity) getActivity();
        // A Question must be stored under "question" in the arguments, or the view setup that
        // follows fails.
        mQuestion = (Question) getArguments().getSerializable("question");
        // Not attached here; the fragment manager places the returned view in the container.
        View view = inflater.inflate(R.layout.fragment_pk_exercise, container, false);
        initData();
        initViews(view);
        refreshView();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    private void initViews(View view) {
        mQuestionContent = (MultiFormatsFileView) view.findViewById(R.id.questionContent);
        // Returns false so the content view still processes the touch after the panel is hidden.
        mQuestionContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActivity.hidemQuestionNumLayout();
                return false;
            }
        });
        choice_question_option_layout = (LinearLayout) view.findViewById(R.id.choice_question_option_layout);
        tvConnectionTopicTitle = (TextView) view.findViewById(R.id.tv_connectionTopicTitle);
        // The related-question title appears only when getIfRelated matches IS_RELATED_QUESTION.
        if (Constants.IS_RELATED_QUESTION == mQuestion.getIfRelated()) {// 关联题目
            tvConnectionTopicTitle.setVisibility(View.VISIBLE);
            tvConnectionTopicTitle.setText(String.format(getString(R.string.connection_topic_title), mQuestion.getQuestionTitle()));
        }
        // The option layout is given the activity as its context. Each callback from it hides the
        // panel and runs updateCache.
        questionOptionLayout = new QuestionOptionLayout(mActivity, choice_question_option_layout, mQuestion, new BaseCallback() {
            @Override
            public void callback(Object object) {
                mActivity.hidemQuestionNumLayout();
                updateCache();
            }
        });
        questionOptionLayout.setPhotoOnClickListener(getPhotoClickListener());
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.hidemQuestionNumLayout();
            }
        });
    }

    private void refreshView() {
        mQuestionContent.setNeedScrollView(true);
        mQuestionContent.setFileContent(mQuestion.getContentImage());
    }

    private View.OnClickListener getPhotoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap is dropped before any camera check.
                if (Utils.isFastDoubleClick())
                    return;
                // If photoEnable is false, a toast reports that the photo limit is reached instead
                // of opening the camera.
                if(questionOptionLayout.photoEnable) {
                    // Stops here when camera permission is missing.
                    if(!BaseController.checkCameraPermission(getActivity())) {
                        return;
                    }
                    mActivity.hidemQuestionNumLayout();
                    Intent intent=new Intent(getActivity(),MyCameraActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GET_IMG);
                } else {
                    ToastUtils.ShowToastMessage(getActivity(), "最多三张照片啦~");
                }
            }
        };
    }

    /**
     * With answers present the status is 3, and with none it is 1. A null list counts as empty and
     * is not written back.
     */
    private void updateCache() {
        List<String> mAnswers = mQuestion.getmAnswers();
        if (mAnswers == null)
            mAnswers = new ArrayList<>();
        if(mAnswers.size()!=0){
            mQuestion.setStatus(3);
        } else {
            mQuestion.setStatus(1);
        }

        // Adds the activity's getTime() to the accumulated spent time on every call.
        mQuestion.setSpendTime(mQuestion.getSpendTime() + mActivity.getTime());
        // Objective questions get their answers concatenated with "" into setReviseAnswer. Others
        // get them comma-joined into setReviseAnswerImg.
        if (BaseController.isObjectiveQuestion(mQuestion.getQuestionType())) {
            mQuestion.setReviseAnswer(BaseController.listToString(mAnswers, ""));
        } else {
            mQuestion.setReviseAnswerImg(BaseController.listToString(mAnswers, ","));
        }
        // Each answer change or new photo triggers the activity's saveCache after the question
        // fields are updated.
        mActivity.saveCache();
    }

    /*回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK adds a photo; other results change nothing.
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_IMG:
                    // The saved image's path is derived from the question id, not taken from the
                    // result Intent.
                    String uri = BaseController.getSaveImagePath(mActivity, mQuestion.getQuestionId(), true);
                    List<String> mAnswers = mQuestion.getmAnswers();
                    if (mAnswers == null)
                        mAnswers = new ArrayList<>();
                    mAnswers.add(uri);
                    // Needed when the list was just created, so the new path is kept on the
                    // question.
                    mQuestion.setmAnswers(mAnswers);
                    // Runs before addImageView, so the question and cache are updated before the
                    // thumbnail is shown.
                    updateCache();
                    questionOptionLayout.addImageView(uri, true);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the option layout's resources on destroy and clears the field.
        questionOptionLayout.recycleRes();
        questionOptionLayout = null;
    }

}
