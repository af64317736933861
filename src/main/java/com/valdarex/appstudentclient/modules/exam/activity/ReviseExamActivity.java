/*
 * Runs a correction page for a list of questions, either homework questions passed in the intent
 * or questions the controller loads for a learning plan. initData reads the extras into fields and
 * gives the controller its plan, then initViews wires the pager, the question-number nav and the
 * timer, and either hands the homework questions to the controller or asks it for content. Each
 * page change moves a status counter between questions through selectQuestion, and countUnfinished
 * over those statuses decides which exit or submit dialog appears. A handler ticks the on-screen
 * timer once a second, onPause posts a notification that reopens this page unless isLeaving is
 * set, and onDestroy stops the timer, cancels that notification and drops requests tagged with
 * this activity.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.QuestionListHost;
import com.valdarex.appstudentclient.modules.common.controllers.ReviseExamActivityController;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.common.dialog.NoviceGuideFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.ReviseQuestionFragment;
import com.valdarex.appstudentclient.modules.oldhomework.homework.activity.AnswerResultActivity;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @file ReviseExamActivity.java
 * @brief 试题订正页
 */
public class ReviseExamActivity extends BaseActivity implements View.OnClickListener, QuestionListHost {
    /** 计时器 */
    public TextView timerView;
    /** 上次计时的时间戳(秒)*/
    private long lastTickSeconds;
    /** 控制器 */
    public ReviseExamActivityController controller;
    /** 是否限时任务(任务类型为3) */
    public boolean isTimedTask = false;
    /** 界面模式: 作业 */
    public boolean isHomework = false;
    /** 界面模式: 可编辑 */
    public boolean isHomeworkEditable = true;
    /** 提交模式：1暂存退出，2提交 */
    public int submitMode = 1;
    /** 题目总数 */
    private TextView sumCountView;
    /** 完成题目数 */
    private TextView finishedCountView;
    /** 题目集合 */
    public ArrayList<Question> questions;
    /** 题目详情 */
    private ViewPager viewPager;
    /** 题号导航容器 */
    private LinearLayout questionNumContainer;
    /** 题号导航 */
    private LinearLayout questionNumLayout;
    /** 点击题号 */
    private BaseCallback questionClickCallback;
    /** 是否需要刷新题目 */
    public boolean needRefresh;
    /** 任务类型，3-限时 */
    public int taskType;
    /** 学科ID */
    public int subjectBaseId;
    /** 学习计划序号 */
    private int subjectPlanPosition;
    /** 来源页面 */
    public int frontPageIndex;
    /** 页面关联的作业实体 */
    public HomeWorkItem homework;
    /** 通知 */
    private Notification notification;
    /** 为true时暂停页面不显示通知 */
    public boolean isLeaving = false;
    /** 做题时间(毫秒) */
    public long timeMillis;
    /**新手引导 */
    public boolean showNoviceGuide = false;
    /**页面名称*/
    public String pageNum;
    /**当前做题序号*/
    public int currentIndex;
    /**学习计划*/
    public SubjectPlan subjectPlan = null;

    /**
     * Self-rescheduling tick: each message shows timeMillis, adds 1000 and reposts itself one
     * second later, so the single sendEmptyMessage in initQuestionPager starts a loop that runs
     * until onDestroy removes the pending message. The display lags the counter by one step, so
     * the first tick shows the starting value (the field's default 0 unless assigned first).
     * initQuestionPager should run once per page, since each call starts another loop and the
     * count would then grow by 2000 per second.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111: {
                    timerView.setText(StringUtils.timeToString(timeMillis));
                    timeMillis += 1000;
                    timerHandler.sendEmptyMessageDelayed(0x111, 1000);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    //通知
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_exam);

        // Order matters: initData creates the controller and sets isTimedTask and isHomework,
        // which initViews reads for visibility and to choose between the passed-in questions and a
        // controller fetch; the listeners are bound once the views exist.
        initData();
        initViews();
        bindClickListeners();
    }

    private void initData() {
        pageNum = getStringParam("PAGE_NUM");
        setPageName(pageNum);
        controller = new ReviseExamActivityController(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Defaults when an extra is absent: needRefresh true, subjectBaseId -1, frontPageIndex 1,
        // homework editable.
        needRefresh = getBooleanParam("needRefresh", true);
        subjectBaseId = getIntParam("subjectBaseId", -1);
        taskType = getIntParam("taskType", Constants.TASK_TYPE_KILL_QUESTION);
        subjectPlan = (SubjectPlan) getSerializableParam("subjectPlan");
        frontPageIndex = getIntParam("frontPageIndex", 1);
        isHomework = getBooleanParam("isHomework", false);
        homework = (HomeWorkItem) getSerializableParam("homework");
        isHomeworkEditable = getBooleanParam("homeworkEdit", true);

        // The refresh path takes the plan detail stored in the session for this taskType and picks
        // the plan at subjectPlanPosition (default 0); if the detail has no plan list,
        // controller.subjectPlan is left unset. isTimedTask stays false on this path.
        if (needRefresh) { // 需要刷新题目
            subjectPlanPosition = getIntParam("subjectPlanPosition", 0);
            controller.sLearPlanDetail = SessionManager.getInstance(this).getLearnPlanDetail(taskType);
            if (controller.sLearPlanDetail.getSubjectPlans() != null) {
                controller.subjectPlan = controller.sLearPlanDetail.getSubjectPlans().get(subjectPlanPosition);
            }
        } else { // 不需要刷新，使用传入的学习计划
            // Without refresh the plan must come in the "subjectPlan" extra and carry its own
            // detail with a non-null task type, because intValue() unboxes it; isTimedTask is true
            // only when that type equals TASK_TYPE_KILL_WEAK.
            controller.subjectPlan = (SubjectPlan) getSerializableParam("subjectPlan");
            controller.sLearPlanDetail = controller.subjectPlan.getsLearPlanDetail();
            isTimedTask = Constants.TASK_TYPE_KILL_WEAK == controller.sLearPlanDetail.getTaskType().intValue();
        }

        if (isHomework) {
            // Only homework mode reads the questions from the intent; otherwise the public
            // questions field stays null until assigned.
            questions = (ArrayList<Question>) getSerializableParam("questions");
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.question_content);
        questionNumContainer = (LinearLayout) findViewById(R.id.question_num_container);
        questionNumLayout = (LinearLayout) findViewById(R.id.question_num_layout);
        timerView = (TextView) findViewById(R.id.timer);
        sumCountView = (TextView) findViewById(R.id.question_sumCount);
        finishedCountView = (TextView) findViewById(R.id.question_finishedCount);
        // The finish button is hidden for timed tasks. The timer is shown when the task is not
        // timed and, for homework, only when editable; the block below then decides homework by
        // editability alone, so editable homework shows the timer even for a timed task.
        findViewById(R.id.revise_finished).setVisibility(isTimedTask ? View.GONE : View.VISIBLE);
        timerView.setVisibility((!isTimedTask && (!isHomework || isHomeworkEditable)) ? View.VISIBLE : View.GONE);
        if (isHomework) {
            if (isHomeworkEditable) {
                timerView.setVisibility(View.VISIBLE);
            } else {
                timerView.setVisibility(View.GONE);
            }
        }

        Typeface font = Typeface.createFromAsset(this.getAssets(),
                "clock_otf.otf");
        timerView.setTypeface(font);

        // Tapping a number jumps the pager and rebuilds the nav. When the page changes,
        // setCurrentItem fires onPageSelected, which already calls selectQuestion; the second call
        // here then has currentIndex equal to the target, so its -1 and +1 land on the same
        // question and cancel out.
        questionClickCallback = new BaseCallback() {
            @Override
            public void callback(Object question) {
                Question q = (Question) question;
                viewPager.setCurrentItem(q.getQuestionIndex());
                selectQuestion(q.getQuestionIndex());
                refreshQuestionNav();
            }
        };

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the 1-based position, so page 0 reads "1" in front of the "/N" total.
                finishedCountView.setText("" + (position + 1));
                selectQuestion(position);
                refreshQuestionNav();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ---------------- populate questions ------------------
        if (isHomework) {
            // Editable homework turns the finish icon into a submit icon; read-only homework
            // disables it and shows the pressed image. The questions are already at hand, so the
            // controller gets them and the pager is built at once.
            ImageView finishedIv = (ImageView) findViewById(R.id.revise_finished);
            if (isHomeworkEditable) {
                finishedIv.setImageResource(R.mipmap.icon_submit);
            } else {
                finishedIv.setClickable(false);
                finishedIv.setEnabled(false);
                finishedIv.setImageResource(R.mipmap.icon_submit_pressed);
            }
            controller.initQuestions(questions);
            initQuestionPager();
        } else {
            // Outside homework the questions come from the controller; initQuestionPager needs the
            // questions field filled before it runs.
            controller.getQuestionContent();
        }
    }

    private void createNotification() {
        // Built once on the first pause and reused for later pauses; auto-cancel removes it when
        // tapped, and tapping opens this activity through createPendingIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("学习助手订正中")
                .setContentText("订正正在进行中(点击继续)")
                .setContentIntent(createPendingIntent(Notification.FLAG_AUTO_CANCEL))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        notification = builder.build();
    }

    /**
     * 创建延迟意图
     */
    public PendingIntent createPendingIntent(int flags) {
        // NEW_TASK is set because the intent is started from a notification rather than from a
        // running activity. The fixed request code 1 means repeated calls address the same
        // PendingIntent for this intent.
        Intent intent = new Intent(this, ReviseExamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, 1, intent, flags);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause (home key, screen off, another activity) posts the notification unless
        // isLeaving was set just before a deliberate exit; onResume clears the flag, so the next
        // pause posts again. The id matches the one cancelled in onDestroy.
        if (!isLeaving) {
            if (null == notification) {
                createNotification();
            }
            notificationManager.notify(110, notification);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLeaving = false;
    }

    /**
     * 初始化题目分页并开始计时
     */
    public void initQuestionPager() {
        // Sets the baseline for elapsedSecondsSinceLast, so the first recorded question time
        // counts from when the pager appears. Requires questions to be non-null. The pager opens
        // at the stored currentIndex, 0 by default.
        lastTickSeconds = System.currentTimeMillis() / 1000;
        sumCountView.setText("/" + questions.size());
        timerHandler.sendEmptyMessage(0x111);

        QuestionPagerAdapter adapter = new QuestionPagerAdapter(getSupportFragmentManager(),
                questions);
        viewPager.setAdapter(adapter);
        finishedCountView.setText("" + (currentIndex + 1));
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 统计状态值小于2的题目数量
     */
    public int countUnfinished() {
        // A null or empty list gives 0, which the dialogs read as complete. Example: statuses 2,
        // 1, 0 give 2. The ±1 shifts in selectQuestion also move statuses across this threshold.
        int count = 0;
        if (null == questions || questions.size() <= 0) {
            return count;
        }
        for (Question question : questions) {
            // Status values below 2 count as unfinished, and the dialogs treat a count of 0 as
            // all questions done.
            if (question.getStatus() < 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * 题号导航
     */
    private void refreshQuestionNav() {
        // Rebuilt from scratch on each call: old views are cleared, then one QuestionNumView per
        // question is added, all sharing questionClickCallback. Because it runs after every page
        // change, the nav reflects current statuses. A null list leaves the container empty.
        questionNumContainer.removeAllViews();
        if (null == questions) {
            return;
        }
        // 添加试题导航
        for (int index = 0; index < questions.size(); index++) {
            Question question = questions.get(index);
            QuestionNumView v = new QuestionNumView(this, null, question);
            v.clickCallback = questionClickCallback;
            questionNumContainer.addView(v);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.question_count_layout).setOnClickListener(this);
        findViewById(R.id.revise_finished).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * 已完成订正
     */
    public void showSubmitDialog() {
        // The main text is content1 when nothing is unfinished and content2 otherwise, with
        // homework strings swapped in. The sub-text note appears only when the controller reports
        // a subjective question.
        final BaseDialogMoreColor dialog = new BaseDialogMoreColor();
        dialog.setTitleRes(R.string.prompt);
        int content1 = R.string.finish_revise_content1;
        int content2 = R.string.finish_revise_content2;
        if (isHomework) {
            content1 = R.string.finish_homework_content1;
            content2 = R.string.finish_homework_content2;
        }
        dialog.setContentRes(countUnfinished() == 0 ? content1 : content2);
        if (controller.isHasSubjectiveQuestion) {
            if (isHomework) {
                dialog.setSubContentRes(R.string.finish_revise_sub_content_homework);
            } else {
                dialog.setSubContentRes(R.string.finish_revise_sub_content);
            }
            dialog.setSubContentColorRes(R.color.color_fc6050);
        }
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        // Homework sets submitMode to 2 first, so it holds the chosen mode when
        // controller.submitExam runs. A revision uploads the answers first and calls submitExam
        // only from the upload callback, so submission waits for the upload.
        dialog.setRightButton(isHomework ? R.string.finished_submit : R.string.finished_revise,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        if (isHomework) {
                            submitMode = 2;
                            controller.submitExam();
                        } else {
                            controller.uploadQuestionAnswers(new BaseCallback() {
                                @Override
                                public void callback(Object data) {
                                    controller.submitExam();
                                }
                            });
                        }
                    }
                });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        dialog.show(supportFragmentManager, "");
        // When the analytics check matches this dialog's show method, the shown dialog is also
        // passed to VdsAgent.showDialogFragment under the same empty tag.
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialogMoreColor", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on every onPostResume, so each return to the page may try again; the guards in
        // showNoviceGuide keep it to one copy.
        showNoviceGuide();
    }

    /**新手引导*/
    public void showNoviceGuide() {
        final NoviceGuideFragment guideFragment;
        // Three gates: the showNoviceGuide field must be true (default false), the stored
        // "NoviceGuideRevise" flag must still be true, and no fragment tagged "NoviceGuideRedo"
        // may already be attached, which stops a duplicate when the page resumes while the guide
        // is up. Dismissing stores false, so the guide is not shown again after that.
        if (!showNoviceGuide) {
            return;
        }
        if (!getHelper().getBoolean(
                "NoviceGuideRevise")) {
            return;
        }
        if (null != getSupportFragmentManager().findFragmentByTag(
                "NoviceGuideRedo")) {
            return;
        }
        guideFragment = new NoviceGuideFragment();
        guideFragment.setImageRes(R.mipmap.navigator_guide_self_correct);
        guideFragment.setCallback(new BaseCallback() {
            @Override
            public void callback(Object data) {
                getHelper().putBoolean(
                        "NoviceGuideRevise", false);
                guideFragment.dismiss();
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        guideFragment.show(supportFragmentManager, "NoviceGuideRedo");
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/NoviceGuideFragment",
                "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) guideFragment, supportFragmentManager, "NoviceGuideRedo");
        }
    }

    /**
     * 计算距上次记录的秒数
     */
    public long elapsedSecondsSinceLast() {
        // Returns whole seconds and moves the baseline forward, so successive calls split time
        // without overlap. Both ends are truncated: a baseline taken at 100.8 s is stored as 100,
        // and a call at 103.2 s returns 3 although 2.4 s passed.
        long nowSeconds = System.currentTimeMillis() / 1000;
        long seconds = nowSeconds - lastTickSeconds;
        lastTickSeconds = nowSeconds;
        return seconds;
    }

    /**
     * 更新做题状态
     *
     * @param questionIndex
     */
    private void selectQuestion(int questionIndex) {
        // Status works as a counter: the question being left loses 1 and the one entered gains 1.
        // Example: from index 0 with status 1 to index 2 with status 0 gives 0 and 1. The same
        // index nets zero. Both indices must be in range of a non-null list.
        questions.get(currentIndex).setStatus(questions.get(currentIndex).getStatus() - 1);
        questions.get(questionIndex).setStatus(questions.get(questionIndex).getStatus() + 1);
        currentIndex = questionIndex;
    }

    @Override
    public void onBackPressed() {
        // Read-only homework simply closes. Timed tasks submit at once with no dialog. Otherwise
        // the submit dialog appears when all questions are done, and the temporary-exit dialog
        // appears when some are not.
        if (isHomework && !isHomeworkEditable) {
            finish();
            return;
        }
        if (isTimedTask) {
            controller.submitExam();
        } else {
            if (0 == countUnfinished()) {
                showSubmitDialog();
            } else {
                final BaseDialogMoreColor dialog = new BaseDialogMoreColor();
                dialog.setTitleRes(R.string.prompt);
                dialog.setContentRes(R.string.temporary_exit_content);
                dialog.setSubContentRes(R.string.temporary_exit_sub_content);
                dialog.setSubContentColorRes(R.color.color_9e9e9e);
                dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(R.string.temporary_exit, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Homework exits with submitMode 1 through submitExam. A revision first
                        // uploads its answers, then sets isLeaving so the pause caused by the
                        // progress dialog or the next page posts no notification, and reports done
                        // over total; for example, 10 questions with 3 unfinished gives 7 of 10.
                        if (isHomework) {
                            submitMode = 1;
                            controller.submitExam();
                        } else {
                            controller.uploadQuestionAnswers(new BaseCallback() {
                                @Override
                                public void callback(Object data) {
                                    isLeaving = true; // 提交中不需要显示通知了
                                    ProgressDialog progressDialog = ProgressDialog.show(ReviseExamActivity.this,
                                            "", "提交本次作答，请稍后...");
                                    controller.finishedTask(progressDialog,
                                            questions.size() - countUnfinished(), questions.size(), false);
                                }
                            });
                        }
                    }
                });
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                dialog.show(supportFragmentManager, "");
                if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialogMoreColor",
                        "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "");
                }
            }
        }
    }

    /**
     * 提交
     *
     * @param mode = 1退出不提交，2提交
     */
    public void submitAnswers(final int mode) {
        // Success in mode 2 opens the result page with the homework under "homeworkItem". Both
        // success and failure finish the page, so it closes whatever the upload outcome; mode 1
        // only finishes.
        controller.uploadHomework(mode, homework, questions, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (mode == 2) {
                    Bundle b = new Bundle();
                    b.putSerializable("homeworkItem", homework);
                    AnswerResultActivity.start(ReviseExamActivity.this, b);
                }
                finish();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.question_count_layout: {
                // Toggles the number panel and rebuilds the nav whenever it opens.
                if (View.GONE == questionNumLayout.getVisibility()) {
                    questionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNav();
                } else {
                    hideQuestionNum();
                }
            }
            break;
            case R.id.revise_finished: {
                showSubmitDialog();
            }
            break;
            case R.id.back: {
                // The on-screen back button uses the same exit logic as the hardware back key.
                onBackPressed();
            }
            break;
        }
    }

    /**
     * 获取任务类型
     */
    @Override
    public int getTaskType() {
        return this.taskType;
    }

    @Override
    public void hideQuestionNum() {
        if (View.VISIBLE == questionNumLayout.getVisibility()) {
            questionNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 记录做题用时
     *
     * @param question
     */
    @Override
    public int updateQuestion(Question question) {
        // The time charged to a question is the seconds since the previous update or since the
        // pager was built; the question's own index is returned.
        controller.updateQuestion(question, elapsedSecondsSinceLast());
        return question.getQuestionIndex();
    }

    @Override
    public Question getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the handler from touching views after destroy. The
        // notification posted in onPause is cancelled, and queued requests whose tag is this
        // activity are cancelled.
        timerHandler.removeMessages(0x111);
        viewPager.removeAllViews();
        notificationManager.cancel(110);
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    protected void setStatusBarColor() {
    }

    /**
     * Each page gets a new ReviseQuestionFragment with its question in the "question" argument.
     * Being a state adapter, it destroys off-screen fragments and keeps only their saved state.
     * The count follows the list it was given.
     */
    private static class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        private List<Question> questions;

        public QuestionPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            ReviseQuestionFragment fragment = new ReviseQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", questions.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }
    }

    /**
     * 任务结果等参数经会话中的bundle传给下一页
     */
    public SessionManager getLocalData() {
        return getHelper();
    }
}
