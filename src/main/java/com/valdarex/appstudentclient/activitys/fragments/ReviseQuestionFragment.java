/*
 * Shows one question for revision inside ReviseExamActivity: the question content above an answer
 * area built by QuestionOptionLayout. The question arrives serialized in the arguments under
 * "question". When the answer changes, or a photo returns from MyCameraActivity, updateCache sets
 * the question's status from whether it has answers. It then saves the question locally (unless
 * the novice guide is active), starts the photo upload and asks the activity to upload the
 * answers. Touches on the content, the scroll view and the root hide the activity's question
 * number layout.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.MyCameraActivity;
import com.valdarex.appstudentclient.activitys.ReviseExamActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.QuestionOptionLayout;

import java.util.ArrayList;
import java.util.List;

public class ReviseQuestionFragment extends Fragment {

    /**
     * Taken from the arguments. onActivityResult and updateCache change its answers and status in
     * place.
     */
    private Question mQuestion;
    private LinearLayout choice_question_option_layout;

    private QuestionOptionLayout questionOptionLayout;

    /**
     * Request code for the camera. onActivityResult acts only on this code, and only with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_GET_IMG = 0;

    private ReviseExamActivity mActivity;

    private MultiFormatsFileView mQuestionContent;
    private TextView tvConnectionTopicTitle;

    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be hosted by a ReviseExamActivity, because hidemQuestionNumLayout, getTime,
        // isJumpTakePhoto and uploadQuestionAnswers are used on it.
        mActivity = (ReviseExamActivity) getActivity();
        mQuestion = (Question) getArguments().getSerializable("question");

        View view = inflater.inflate(R.layout.fragment_revise_question, container, false);

        initViews(view);

        refreshView();

        return view;
    }

    private void initViews(View view) {

        mQuestionContent = (MultiFormatsFileView) view.findViewById(R.id.questionContent);
        tvConnectionTopicTitle = (TextView) view.findViewById(R.id.tv_connectionTopicTitle);
        if (Constants.IS_RELATED_QUESTION == mQuestion.getIfRelated()) {
            tvConnectionTopicTitle.setVisibility(View.VISIBLE);
            tvConnectionTopicTitle.setText(String
                    .format(getString(R.string.connection_topic_title),
                            mQuestion.getQuestionTitle()));
        }
        choice_question_option_layout = (LinearLayout) view.findViewById(R.id.choice_question_option_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The callback runs when the option layout reports an answer change. It hides the number
        // layout and saves through updateCache.
        questionOptionLayout = new QuestionOptionLayout(getActivity(), choice_question_option_layout, mQuestion, new CallBackInterface() {
            /**
             * 答案改变后的监听事件
             */
            @Override
            public void callBack(Object object) {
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

        mQuestionContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActivity.hidemQuestionNumLayout();
                return false;
            }
        });

        // Returning false keeps scrolling working; the listener only hides the number layout
        // first.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActivity.hidemQuestionNumLayout();
                return false;
            }
        });
    }

    private void refreshView() {
        mQuestionContent.setNeedScrollView(true);
        mQuestionContent.setFileContent(mQuestion.getContentImage());
    }

    /**
     * 照相监听事件
     */
    private View.OnClickListener getPhotoClickListener() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // When photoEnable is false, no camera is opened and a toast says at most three
                // photos are allowed.
                if (questionOptionLayout.photoEnable) {
                    // The camera opens only when the permission check passes. Before leaving, the
                    // activity's isJumpTakePhoto flag is set.
                    if (BaseController.checkCameraPermission(getActivity())) {
                        mActivity.isJumpTakePhoto = true;
                        mActivity.hidemQuestionNumLayout();
                        Intent intent = new Intent(getActivity(), MyCameraActivity.class);
                        // Started from the fragment so that the result comes back to this
                        // fragment's onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE_GET_IMG);
                    }
                } else {
                    ToastUtils.ShowToastMessage(getActivity(), "最多三张照片啦~");
                }
            }
        };
    }

    /**
     * 保存答案
     */
    private void updateCache() {

        // A null answer list counts as empty, so the status becomes 1; one or more answers give
        // status 3. The empty list made here is not stored back on the question.
        List<String> mAnswers = mQuestion.getmAnswers();
        //当前答案为空对象
        if (mAnswers == null) {
            mAnswers = new ArrayList<String>();
        }

        //根据是否有答案设置题目状态
        if (mAnswers.size() != 0) {
            mQuestion.setStatus(3);
        } else {
            mQuestion.setStatus(1);
        }

        //保存本地数据库
        if (!NoviceGuideConfigs.isNoviceGuide) {
            // Local saving is skipped while NoviceGuideConfigs.isNoviceGuide is set, but the
            // upload calls below still run on every change.
            LocalData.updateCache(mQuestion, mActivity.getTime());
        }
        //上传照片答案
        UploadUtils.uploadPhoto(mActivity, 3);

        mActivity.uploadQuestionAnswers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_IMG:// 调用相机拍照
                    //拍照图片的保存路径
                    String newFileStr = BaseController.getSaveImagePath(mActivity, mQuestion.getQuestionId(), true);

                    List<String> mAnswers = mQuestion.getmAnswers();
                    if (mAnswers == null) {
                        mAnswers = new ArrayList<String>();
                    }
                    // The path is appended before updateCache, so the question has at least one
                    // answer and gets status 3. The thumbnail is then added to the option layout.
                    mAnswers.add(newFileStr);
                    mQuestion.setmAnswers(mAnswers);

                    updateCache();
                    questionOptionLayout.addImageView(newFileStr, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the option layout's resources when the fragment is destroyed.
        questionOptionLayout.recycleRes();
        questionOptionLayout = null;
    }

}
