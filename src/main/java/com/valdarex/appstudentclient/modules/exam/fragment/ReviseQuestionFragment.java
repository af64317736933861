/*
 * Shows one question on the revise-exam screen, lets the student attach photos of a corrected
 * answer, and switches between the question content and a child answer fragment. onCreateView
 * reads the Question from the arguments and the hosting ReviseExamActivity. initViews wires the
 * click and touch listeners and a QuestionOptionLayout that holds the photos. A photo tap opens
 * MyCameraActivity once the camera permission checks pass. The returned image path is appended to
 * the question's answers, and the recomputed status is pushed to the activity's controller. Nearly
 * every user action first calls hideQuestionNum on the activity.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.controllers.QuestionListHost;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.QuestionOptionLayout;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc: 改错页 题目内容
 */

@Instrumented
public class ReviseQuestionFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * backToQuestionView is visible only while the answer fragment is shown over the question
     * content.
     */
    private TextView backToQuestionView, connectionTitleView;
    private MultiFormatsFileView questionContentView;

    private Question question;
    private QuestionOptionLayout photoHelper;
    /**
     * Created on the first tap of either answer button and reused afterwards; it is hidden and
     * shown, never removed.
     */
    private QuestionAnswerFragment answerFragment;
    /**
     * Cast in onCreateView, so the host must be a ReviseExamActivity; any other host throws
     * ClassCastException there.
     */
    private ReviseExamActivity examActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        examActivity = (ReviseExamActivity) getActivity();
        // The "question" argument must be set before the fragment is attached; onActivityResult
        // and saveAnswerStatus mutate this same instance.
        question = (Question) getArguments().getSerializable("question");
        View view = inflater.inflate(R.layout.fragment_revise_question, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化题目内容数据
     */
    private void initViews(View contentView) {

        questionContentView = (MultiFormatsFileView) contentView.findViewById(R.id.questionContent);
        connectionTitleView = (TextView) contentView.findViewById(R.id.tv_connectionTopicTitle);
        backToQuestionView = (TextView) contentView.findViewById(R.id.tv_backToQuestionContent);
        backToQuestionView.setOnClickListener(this);
        contentView.findViewById(R.id.tv_checkIsRight).setOnClickListener(this);
        contentView.findViewById(R.id.tv_viewObjectiveAnswer).setOnClickListener(this);

        // Only related questions show the connection title, filled with this question's title
        // through the format string.
        if (Constants.IS_RELATED_QUESTION == question.getIfRelated()) {
            connectionTitleView.setVisibility(View.VISIBLE);
            connectionTitleView.setText(String.format(
                    getString(R.string.connection_topic_title), question.getQuestionTitle()));
        }

        // When QuestionOptionLayout invokes this callback, the status is recomputed from the
        // question's current answer list and saved. That keeps the stored status in step with
        // changes the layout makes.
        photoHelper = new QuestionOptionLayout(getActivity(), contentView, question, new BaseCallback() {
            @Override
            public void callback(Object param) {
                String sc = null;
                try {
                    sc = String.valueOf(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(sc)) {
                }
                examActivity.hideQuestionNum();
                saveAnswerStatus();
            }
        });
        photoHelper.setPhotoOnClickListener(createPhotoClickListener());
        contentView.findViewById(R.id.root).setOnClickListener(this);
        //使用questionContent参数初始化视图
        questionContentView.setOnTouchListener(this);
        questionContentView.setNeedScrollView(true);
        // The content view supplies its own scroll view, and its touches also reach onTouch.
        questionContentView.setFileContent(question.getContentImage());
    }

    /**
     * 拍照点击事件
     */
    private View.OnClickListener createPhotoClickListener() {
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rapid repeat taps are ignored. When photoHelper.photoEnable is false the camera
                // does not open and a toast is shown instead.
                if (!Utils.isFastDoubleClick()) {
                    if (photoHelper.photoEnable) {
                        openCamera();
                    } else {
                        ToastUtils2.show(getActivity(), "别点了，真的塞不下了~");
                    }
                }
            }
        };
    }


    /**
     * EasyPermissions calls this method again after the user grants request code 210. That value
     * must match the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(210)
    private void openCamera() {
        if (EasyPermissions.hasPermissions(getContext(),
                Manifest.permission.CAMERA)) {
            // The camera opens only when both the EasyPermissions check and ImageUrlHelper's own
            // check pass.
            if(ImageUrlHelper.checkCameraPermission(getActivity())){
                examActivity.isLeaving = true;
                examActivity.hideQuestionNum();
                Intent intent=new Intent(getActivity(), MyCameraActivity.class);
                // Request code 0 is the only case handled in onActivityResult.
                startActivityForResult(intent, 0);
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_camera),
                    210, Manifest.permission.CAMERA);
        }
    }

    /**
     * 保存拍照数据(等同问题修改状态)
     */
    private void saveAnswerStatus() {
        // A null list counts as empty. The status becomes 3 when at least one photo exists and 1
        // otherwise. For example, after the first photo the size is 1, so the status is 3.
        List<String> answers = question.getmAnswers();
        if (answers == null)
            answers = new ArrayList<>();

        if (answers.size() != 0)
            question.setStatus(3);
        else
            question.setStatus(1);

        // Each save also reports the seconds elapsed since the activity's previous measurement.
        examActivity.controller.updateQuestion(question, examActivity.elapsedSecondsSinceLast());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // By the time state is being saved, a normal commit would throw IllegalStateException, so
        // the hide is committed at once with state loss allowed. Hiding the back button as well
        // means the view comes back showing the question content.
        if (answerFragment != null && answerFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(answerFragment).commitNowAllowingStateLoss();
        }
        backToQuestionView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The path comes from ImageUrlHelper for this question's id. An empty path
                    // adds nothing, but showNoviceGuide is still set below.
                    String path = ImageUrlHelper.getSaveImagePath(examActivity, question.getId(), true);
                    if (!TextUtils.isEmpty(path)) {
                        List<String> answers = question.getmAnswers();
                        if (answers == null){
                            answers = new ArrayList<>();
                        }
                        answers.add(path);
                        question.setmAnswers(answers);
                        // Every new photo sets the revise result to 2 before the status is saved.
                        question.setReviseIsRight(2);
                        // The answer is saved before the image view is added, so the stored list
                        // already contains the new path.
                        saveAnswerStatus();//拍照后及时保存
                        photoHelper.addImageView(path, true);
                    }
                    examActivity.showNoviceGuide=true;
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoHelper.recycleRes();
        photoHelper = null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps in quick succession are dropped by Utils.isFastDoubleClick.
        if (!Utils.isFastDoubleClick()) {
            final int viewID = v.getId();
            examActivity.hideQuestionNum();
            if(viewID == R.id.tv_viewObjectiveAnswer || viewID == R.id.tv_checkIsRight) {
                try {
                    int taskType;
                    if (viewID != R.id.tv_viewObjectiveAnswer) {
                        if (viewID == R.id.tv_checkIsRight) {
                            if (getActivity() != null && getActivity() instanceof ReviseExamActivity) {
                                taskType = ((ReviseExamActivity) getActivity()).taskType;
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The fragment is built with the question's index as "position". For
                // TASK_TYPE_KILL_WEAK tasks it starts in tab mode 0, and the host must also
                // implement QuestionListHost.
                if (answerFragment == null) {
                    answerFragment = new QuestionAnswerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", question.getQuestionIndex());
                    answerFragment.setArguments(bundle);
                    if(((QuestionListHost) getActivity()).getTaskType() == Constants.TASK_TYPE_KILL_WEAK){
                        answerFragment.setTabMode(0);
                    }
                }
                // For homework this runs on every tap, even for an existing fragment, and
                // overrides any earlier tab mode with 1 and read-only.
                if(examActivity.isHomework){
                    answerFragment.setTabMode(1);
                    answerFragment.setReadOnly(true);
                }
                // An existing fragment is shown and refreshed with updateReviseStatus, while a new
                // one is added into ll_answer.
                if (answerFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().show(answerFragment).commit();
                    answerFragment.updateReviseStatus();
                } else {
                    getChildFragmentManager().beginTransaction().add(R.id.ll_answer, answerFragment).commit();
                }
                backToQuestionView.setVisibility(View.VISIBLE);
            }else if(viewID == R.id.tv_backToQuestionContent){
                if (answerFragment != null && answerFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().hide(answerFragment).commit();
                }
                backToQuestionView.setVisibility(View.GONE);
                // After the answer fragment is hidden, the photo layout is refreshed through
                // refreshResolve.
                photoHelper.refreshResolve();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the content view still scrolls normally.
        examActivity.hideQuestionNum();
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This and the following lifecycle overrides only forward events to the GrowingIO VdsAgent
        // after calling super.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
