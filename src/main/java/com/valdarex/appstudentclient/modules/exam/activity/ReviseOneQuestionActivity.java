/*
 * Runs a correction page for a single question. It reads the question from the intent, clears its
 * answers, and shows its content image, plus a related-topic title when flagged. The student adds
 * answers as camera photos, each appended to the question's answer list and shown in the photo
 * layout, and "finish" hands the question to the controller for upload. A lazily created answer
 * fragment can be shown and hidden over the content. As a QuestionListHost it holds only this one
 * question: every position returns it, and updateQuestion replaces it.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.controllers.QuestionListHost;
import com.valdarex.appstudentclient.modules.common.controllers.ReviseOneQuestionActivityController;
import com.valdarex.appstudentclient.modules.exam.fragment.QuestionAnswerFragment;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.QuestionOptionLayout;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReviseOneQuestionActivity extends BaseActivity implements View.OnClickListener,
        QuestionListHost {

    public Question question;

    private MultiFormatsFileView fileView;
    private TextView titleView;
    private QuestionOptionLayout photoView;
    private TextView backToContentView;
    private ReviseOneQuestionActivityController controller;
    private QuestionAnswerFragment answerFragment;

    public long startMillis = 0;

    /**任务type*/
    private int taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_one_question);

        getExtras();
        initViews();
        bindClickListeners();
        showQuestionContent();
    }

    @Override
    protected void setStatusBarColor() {

    }

    /**
     * 初始化数据
     */
    private void getExtras() {
        setPageName("C14");
        // The question must arrive in the "question" extra. Its answers are cleared so the list
        // holds only photos taken on this page. A missing taskType stays -1, which getTaskType
        // reports as 1.
        startMillis = System.currentTimeMillis();
        controller = new ReviseOneQuestionActivityController(this);
        question = (Question) getSerializableParam("question");
        taskType = getIntParam("taskType", -1);
        question.setmAnswers(null);
    }

    private void initViews() {
        fileView = (MultiFormatsFileView) findViewById(R.id.questionContent);
        titleView = (TextView) findViewById(R.id.tv_connectionTopicTitle);
        // The photo layout is built over the root view for this question, and its photo taps go
        // through createPhotoClickListener. The R.id.ll block is made invisible rather than gone,
        // so it still takes up space.
        photoView = new QuestionOptionLayout(this, findViewById(R.id.root), question);
        photoView.setPhotoOnClickListener(createPhotoClickListener());
        findViewById(R.id.ll).setVisibility(View.INVISIBLE);

        backToContentView = (TextView) findViewById(R.id.tv_backToQuestionContent);
        backToContentView.setOnClickListener(this);
    }

    /*
     * 试题
     */
    private void showQuestionContent() {
        fileView.setNeedScrollView(true);
        fileView.setFileContent(question.getContentImage());
        // Only related questions show the title line, with the question title formatted into the
        // string resource.
        if (question.getIfRelated() == Constants.IS_RELATED_QUESTION) { //题目相关
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(String.format(getString(R.string.connection_topic_title),
                    question.getQuestionTitle()));
        }
    }

    private View.OnClickListener createPhotoClickListener() {
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rapid repeat taps are dropped, and the camera opens only while photoView allows
                // photos.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (photoView.photoEnable) {
                    openCameraForAnswer();
                }
            }
        };
    }

    /**
     * 使用照相Activity进行写答案的拍照
     */
    @AfterPermissionGranted(210)
    private void openCameraForAnswer() {
        // Request code 210 matches @AfterPermissionGranted(210), so EasyPermissions can call this
        // method again once the camera permission is granted; returning here avoids launching
        // before that. The camera activity is started with request code 0, which onActivityResult
        // handles.
        if (!EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_camera_2), 210,
                    Manifest.permission.CAMERA);
            return;
        }
        if (ImageUrlHelper.checkCameraPermission(this)) {
            Intent intent = new Intent(this, MyCameraActivity.class);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.revise_finished).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0: {
                // The saved image path is looked up by question id; an empty path means no image
                // was saved, so nothing is added.
                String imagePath = ImageUrlHelper.getSaveImagePath(this, question.getId(), true);
                if (!TextUtils.isEmpty(imagePath)) {
                    List<String> paths = question.getmAnswers();
                    // Answers start as null after getExtras, so the first photo creates the list.
                    if (paths == null) {
                        paths = new ArrayList<String>();
                    }
                    // Each photo is appended, so a second photo makes a two-item list, and its
                    // thumbnail is added to the layout.
                    paths.add(imagePath);
                    question.setmAnswers(paths);
                    photoView.addImageView(imagePath, true);
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the photo layout's resources, then drops the reference.
        photoView.recycleRes();
        photoView = null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.revise_finished:
                // Finishing uploads the question with whatever photo answers were collected.
                controller.uploadAnswer(question);
                break;
            case R.id.tv_viewObjectiveAnswer:
            case R.id.tv_checkIsRight:
                // The answer fragment is created once with the question index as "position". Later
                // taps show that same instance instead of adding it again.
                if (answerFragment == null) {
                    answerFragment = new QuestionAnswerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", question.getQuestionIndex());
                    answerFragment.setArguments(bundle);
                }
                if (answerFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(answerFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.ll_answer,
                            answerFragment).commit();
                }
                backToContentView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_backToQuestionContent:
                // Hides the answer fragment only if it was added, then restores the content view
                // and refreshes the photo layout.
                if (answerFragment != null && answerFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(answerFragment).
                            commit();
                }
                backToContentView.setVisibility(View.GONE);
                photoView.refreshResolve();
                break;
        }
    }

    /**
     * 获取任务类型
     */
    @Override
    public int getTaskType() {
        // A missing task type (-1) is reported as 1.
        return taskType == -1 ? 1 : taskType;
    }

    @Override
    public void hideQuestionNum() {
    }

    @Override
    public int updateQuestion(Question question) {
        // Replaces the held question; it returns 0 because this page holds only one question.
        this.question = question;
        return 0;
    }

    @Override
    public Question getQuestion(int position) {
        // The position is ignored; the single question is returned for any index.
        return question;
    }
}
