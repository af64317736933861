/*
 * Runs one revision task: it loads an exam and its questions, pages through them, times the work,
 * and lets the student submit or leave and resume later. onCreate binds the views, then initData
 * picks the exam from the cache or the intent and builds the controller. initView then either
 * rebuilds a cached task through setDefaultView or shows the controller's dialog. The pager
 * adapter, the number strip and the status counters all share one questions list. While a task is
 * open and not submitted, pausing posts a notification that reopens this activity.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.Volley;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.NoviceGuide.NoviceGuideCommon;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.ReviceExamGuide;
import com.valdarex.appstudentclient.activitys.fragments.ReviseQuestionFragment;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.CommonController;
import com.valdarex.appstudentclient.controllers.ReviseExamActivityController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.MyTimeCount;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ReviseExamActivity extends BaseActivity {

    /**
     * Single id used both to post the in-progress notification in onPause and to cancel it in
     * onDestroy, so both calls must keep using this value.
     */
    private static final int NOTIFICATION_ID_BASE = 110;

    /**
     * Name passed to MobclickAgent page start and end, which keeps the two tracking calls paired
     * on the same page.
     */
    private final String mPageName = "ReviseExamActivity";

    @Bind(R.id.question_content)
    ViewPager mQuestionContent;
    @Bind(R.id.question_num_container)
    LinearLayout mQuestionNumContainer;
    @Bind(R.id.question_num_layout)
    LinearLayout mQuestionNumLayout;

    @Bind(R.id.timer)
    TextView mTimer;
    @Bind(R.id.question_sumCount)
    TextView mQuestionSumCount;
    @Bind(R.id.question_finishedCount)
    TextView mQuestionFinishedCount;

    @Bind(R.id.back)
    TextView back;

    /**
     * Taken from getApplication() in initData; its shared preferences store the one-time guide
     * flag.
     */
    public AppContext mAppContext;
    public ReviseExamActivityController mController;
    /**
     * Comes from LocalData's cache when resuming an old task, otherwise from the "exam" intent
     * extra. Its getMyTimeCountValue decides between countdown and count-up timing.
     */
    public Exam mExam;

    private CallBackInterface mQuestionNumCallBack;
    /**
     * Index of the question whose status currently holds the extra "selected" step. It starts at
     * 0, which matches the first page shown by setDefaultView.
     */
    private int currentQuestionIndex;
    public boolean isReviseingTask = false;//是否处于订正任务中
    public boolean isJumpTakePhoto = false;//标识是否是跳转到本地相机拍照界面，是的话不启动通知
    private boolean isCommitedTask = false;//是否提交作业
    private NotificationManager mNotificationManager;
    private Notification notification;
    private boolean isOldTask;//标识是否继续未完成的订正
    /**
     * Must be non-null and non-empty before setDefaultView runs, because that method reads its
     * size and element 0 unguarded.
     */
    public ArrayList<Question> questions;

    /** 毫秒 */
    private long times;
    /** 秒 */
    private long startTime;

    /**
     * Countdown used when the exam has a time limit. It stays null otherwise, and onDestroy uses
     * that null to know the handler loop is running instead.
     */
    private MyTimeCount mTimerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window setting is in place before the activity
        // creates its window content.
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_exam);
        modeName = "订正任务";
        // Has to follow setContentView, because binding looks up the ids in the layout just
        // inflated and fails on any id that is missing.
        ButterKnife.bind(this);
        // initData runs first because initView reads mController.examType, isOldTask and the exam
        // it loads.
        initData();
        initView();
    }

    private void initData() {
        PushAgent.getInstance(this).onAppStart();
        mAppContext = (AppContext) getApplication();
        isOldTask = getIntent().getBooleanExtra("isOldTask", false);
        if(isOldTask){
            mExam = LocalData.getExamCache();
        }else {
            mExam = (Exam) getIntent().getSerializableExtra("exam");
        }
        mController = new ReviseExamActivityController(this);
        mController.setExamType();
        // Kept so onPause can post and onDestroy can cancel the task notification.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void initView() {
        // Exam type 0 hides the back control; onKeyDown also blocks the back key for that type.
        if (mController.examType == 0) {
            back.setVisibility(View.GONE);
        }

        Typeface tf = Typeface.createFromAsset(getAssets(), "clock_otf.otf");
        mTimer.setTypeface(tf);

        // A resumed task rebuilds its pages at once from cached questions. A new task only shows
        // the controller's dialog here and loads no questions.
        if (isOldTask) {
            questions = LocalData.getQuestionsCache();
            setDefaultView();
        } else {
            mController.showDialog();
        }

        // Shared by every number view built in refreshQuestionNum. Tapping a number jumps the
        // pager to that question's index, moves the selected status step and rebuilds the strip.
        mQuestionNumCallBack = new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                Question question = (Question) object;
                mQuestionContent.setCurrentItem(question.getQuestionIndex());
                changeSelectedQuestionStatus(question.getQuestionIndex());
                refreshQuestionNum();
            }
        };

        mQuestionContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the counter shows position + 1. For example, the
                // third page shows 3 next to the "/size" total.
                mQuestionFinishedCount.setText((position + 1) + "");
                changeSelectedQuestionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initNotify() {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        // Built once and reused on later pauses. Tapping it opens this activity again through
        // getDefalutIntent and then clears the notification.
        mBuilder.setContentTitle("极课同学订正中")
                .setContentText("订正正在进行中(点击继续)")
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        notification = mBuilder.build();

    }

    public PendingIntent getDefalutIntent(int flags) {
        Intent intent = new Intent(this, ReviseExamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with a fixed target means every call describes the same PendingIntent for
        // this activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, flags);
        return pendingIntent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Notifies only while a task is running, not yet submitted, not paused for the camera and
        // not in the novice guide.
        if (isReviseingTask
                && !isCommitedTask
                && !isJumpTakePhoto
                && !NoviceGuideConfigs.isNoviceGuide) {
            if (notification == null) {
                initNotify();
            }
            mNotificationManager.notify(NOTIFICATION_ID_BASE, notification);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Clears the camera flag on return, so a later pause that is not for the camera notifies
        // again.
        isJumpTakePhoto = false;
    }

    public void setDefaultView() {

        // Seconds baseline for getTime, which reports how long has passed since this moment or
        // since the previous getTime call.
        startTime = System.currentTimeMillis() / 1000;

        mQuestionSumCount.setText("/" + this.questions.size());

        // A positive time limit starts a 1000 ms countdown that submits on expiry, or in the guide
        // jumps to the result page. Otherwise the handler loop counts time upward from zero.
        if (mExam.getMyTimeCountValue() > 0) {
            mTimerCount = new MyTimeCount(mExam.getMyTimeCountValue(), 1000, this, mTimer);
            mTimerCount.callBack = new CallBackInterface() {
                @Override
                public void callBack(Object object) {
                    if (NoviceGuideConfigs.isNoviceGuide) {
                        // 新手引导，时间到，直接跳转至下个新手引导页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam", mExam);
                        bundle.putSerializable("questions", questions);
                        bundle.putString("studentIndex", "1");
                        // The guide path skips submission and sends the unsubmitted exam and
                        // questions straight to the result page with student index "1".
                        BaseController.jump2Activity(ReviseExamActivity.this, ReviseResultActivity.class, bundle, true);
                    } else {
                        mController.submitExam();
                    }
                }

            };
            mTimerCount.start();
        } else {
            handler.sendEmptyMessage(273);
        }

        // The adapter keeps this same list, so status changes made here are seen by the fragments
        // it creates later.
        ReviseQuestionFragmentPagerAdapter adapter = new ReviseQuestionFragmentPagerAdapter(getSupportFragmentManager(), this.questions);
        mQuestionContent.setAdapter(adapter);

        mQuestionFinishedCount.setText("1");

        // Gives the first shown question its selected step. changeSelectedQuestionStatus later
        // moves the step away from this question.
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() + 1);

    }

    public void showNoviceGuide() {
        // The number strip is rebuilt only when it turns visible, so it shows statuses as of that
        // moment.
        if (View.GONE == mQuestionNumLayout.getVisibility()) {
            mQuestionNumLayout.setVisibility(View.VISIBLE);
            refreshQuestionNum();
        }

        final NoviceGuideCommon guide = new NoviceGuideCommon();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        guide.setExitVisibility(View.GONE);
        guide.setmImgId(R.mipmap.novice_guide_topic);
        guide.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                // Closing the guide removes its fragment and hides the strip that was opened for
                // it.
                getFragmentManager().beginTransaction().remove(guide).commit();
                hidemQuestionNumLayout();
            }
        });
        transaction.replace(R.id.root_layout, guide);
        transaction.commit();
    }

    public void showReviseExamGuide() {
        // Preferences file named after the student id, so each student on the device gets the
        // guide once.
        SharedPreferences sharedPreferences = mAppContext.getSharedPreferences(String.valueOf(LocalData.getStudent().getId()), Context.MODE_PRIVATE);
        boolean isReviseExam = sharedPreferences.getBoolean("reviseExamGuide", false);
        if (!isReviseExam) {
            ReviceExamGuide mGuide = new ReviceExamGuide();
            getFragmentManager().beginTransaction().replace(R.id.root_layout, mGuide).commit();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("reviseExamGuide", true);
            // The flag is written when the guide is shown, not when it is closed, so it counts as
            // seen even if left early.
            editor.commit();
        }
    }

    private void refreshQuestionNum() {
        // Clears and recreates one view per question on every call; a null list leaves the strip
        // empty.
        mQuestionNumContainer.removeAllViews();
        if (this.questions != null) {
            for (int i = 0; i < this.questions.size(); i++) {
                Question question = this.questions.get(i);
                QuestionNumView questionNumView = new QuestionNumView(this, null, question);
                questionNumView.mCallBack = mQuestionNumCallBack;
                mQuestionNumContainer.addView(questionNumView);
            }
        }
    }

    public void activityClickEvent(View v) {
        // Clicks that Utils treats as a fast double click are dropped entirely.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back:
                    leaveDialog();
                    break;
                case R.id.question_count_layout:
                    if (View.GONE == mQuestionNumLayout.getVisibility()) {
                        mQuestionNumLayout.setVisibility(View.VISIBLE);
                        refreshQuestionNum();
                    } else {
                        hidemQuestionNumLayout();
                    }
                    break;
                case R.id.revise_finished:
                    finishedDialog();
                    break;
            }
        }
    }

    //完成订正对话框
    public void finishedDialog() {
        final int noAnswerCount = getNoAnswerQuestion();
        // Submission is refused only when every question is unrevised. For example, with 5
        // questions and 5 counted as unrevised, a toast appears and no dialog opens.
        if (questions.size() == noAnswerCount) {
            ToastUtils.ShowToastMessage(ReviseExamActivity.this, "你还一题未订正不允许提交！");
        } else {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            if (NoviceGuideConfigs.isNoviceGuide) {
                // In the guide the dialog's del element is hidden, so only the two tail buttons
                // remain.
                dialog.setDialogDelVisibilityValue(View.GONE);
            }
            dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "确定提交本次订正任务吗？");
            if (noAnswerCount > 0) {
                dialog.setContentInfo("你还有" + noAnswerCount + "题未订正", "确定要提交吗？", "");
            } else {
                dialog.setContentInfo("您已经全部订正完成了，", "是否提交订正并查看订正结果？", "");
            }
            dialog.setTailInfo("继续订正", new AlertDialogFragment.OnNegativeListener() {
                @Override
                public void onNegative() {
                    dialog.dismiss();
                }
            }, "确定提交", new AlertDialogFragment.OnPositiveListener() {
                @Override
                public void onPositive() {
                    dialog.dismiss();
                    if (NoviceGuideConfigs.isNoviceGuide) {
                        // 新手引导，直接跳转至下个新手引导页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam", mExam);
                        bundle.putSerializable("questions", questions);
                        bundle.putString("studentIndex", "1");
                        BaseController.jump2Activity(ReviseExamActivity.this, ReviseResultActivity.class, bundle, true);
                    } else {
                        LogSystemUtils.i(new LogMsg(modeName, "点击订正任务"));

                        // Marking the task committed keeps onPause from posting the in-progress
                        // notification while submission runs.
                        if (isReviseingTask) {
                            isCommitedTask = true;//设置是否提交作业标识
                        }
                        mController.submitExam();
                    }
                }
            });
            dialog.show(getFragmentManager(), "AlertDialogFragment");
        }
    }

    //退出对话框
    public void leaveDialog() {
        final int noAnswerCount = getNoAnswerQuestion();
        // With nothing left unrevised, leaving is offered as submitting instead.
        if (noAnswerCount == 0) {
            finishedDialog();
        } else {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "确定暂时离开本次订正吗？");
            // Revised count is total minus unrevised. For example, 10 questions with 4 unrevised
            // show 6 done and 4 remaining.
            dialog.setContentInfo("你已经订正了" + (questions.size() - noAnswerCount) + "道题，",
                    "你还有" + noAnswerCount + "题未订正,\n是否暂时离开下次继续订正？", "");
            dialog.setTailInfo("暂时离开", new AlertDialogFragment.OnNegativeListener() {
                @Override
                public void onNegative() {
                    //暂时离开，上传本次作答后退出
                    if (!Utils.isNetAvailable(ReviseExamActivity.this)) {
                        ToastUtils.ShowToastMessage(ReviseExamActivity.this, R.string.net_work_error);
                    } else {
                        LogSystemUtils.i(new LogMsg(modeName, "点击返回，离开自主订正任务"));
                        // Photos are uploaded first; only their callback starts the answer upload,
                        // whose own callback dismisses the progress dialog and finishes the
                        // activity.
                        UploadUtils.uploadPhoto(ReviseExamActivity.this, 1, new CallBackInterface() {
                            @Override
                            public void callBack(Object object) {
                                final ProgressDialog progressDialog = ProgressDialog.show(ReviseExamActivity.this, "", "保存本次作答中...");
                                CommonController.uploadQuestionAnswers(ReviseExamActivity.this, true, 1, new CallBackInterface() {
                                    @Override
                                    public void callBack(Object object) {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                }, progressDialog);
                            }
                        });
                        // The dialog closes as soon as the uploads start, without waiting for them
                        // to finish.
                        dialog.dismiss();
                    }
                }
            }, "继续订正", new AlertDialogFragment.OnPositiveListener() {
                @Override
                public void onPositive() {
                    dialog.dismiss();
                }
            });
            dialog.show(getFragmentManager(), "AlertDialogFragment");
        }
    }

    public int getNoAnswerQuestion() {
        int noAnswerCount = 0;
        for (Question q : questions) {
            // A status below 2 counts as unrevised. The counted value includes the selected step
            // that changeSelectedQuestionStatus adds.
            if (q.getStatus() < 2) {
                noAnswerCount++;
            }
        }
        return noAnswerCount;
    }

    public long getTime() {
        long time = 0;
        long now = System.currentTimeMillis() / 1000;
        // Returns whole seconds and moves the baseline forward. For example, with startTime 100
        // and now 130 it returns 30 and stores 130.
        time = now - startTime;
        startTime = now;

        return time;
    }

    private void changeSelectedQuestionStatus(int position) {
        // Takes one step off the previously selected question and adds one to the new one, so only
        // the current question carries the extra step. Reselecting the same position leaves its
        // status unchanged.
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() - 1);
        questions.get(position).setStatus(questions.get(position).getStatus() + 1);
        this.currentQuestionIndex = position;
    }

    public void hidemQuestionNumLayout() {
        if (mQuestionNumLayout.getVisibility() == View.VISIBLE) {
            mQuestionNumLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key never reaches super.onKeyDown: the guide consumes it, exam type 0
                // only shows a toast, and other types ask before leaving.
                if (NoviceGuideConfigs.isNoviceGuide) {
                    isBack = true;
                } else if (mController.examType == 0) {
                    ToastUtils.ShowToastMessage(this, "订正未结束不能退出");
                } else {
                    leaveDialog();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    /** 订正计时的Handler，每秒刷新一次已用时间 */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // One tick of the count-up loop: it displays the elapsed time, adds 1000 ms and
                // posts itself again a second later. times starts at 0, so after three ticks it
                // holds 3000.
                case 273:

                    mTimer.setText(BaseController.timeToString(times));
                    times = times + 1000;
                    handler.sendEmptyMessageDelayed(273, 1000);
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };


    public void uploadQuestionAnswers() {
        // Delegates the upload of answers to the controller.
        mController.uploadQuestionAnswers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only one timer runs per task, so the countdown is cancelled when it exists, and
        // otherwise the pending tick messages are dropped.
        if(mTimerCount != null){
            mTimerCount.cancel();
        }else {
            handler.removeMessages(273);
        }

        // The timer and notification are released here. Pending Volley requests tagged with this
        // activity's name are cancelled on the app's request queue.
        mQuestionContent.removeAllViews();
        mNotificationManager.cancel(NOTIFICATION_ID_BASE);
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }

    /**
     * Creates a new ReviseQuestionFragment for each requested position and passes that Question as
     * its "question" argument. The page count follows the shared list's size.
     */
    private static class ReviseQuestionFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Question> questions;

        public ReviseQuestionFragmentPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return this.questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            ReviseQuestionFragment fragment = new ReviseQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", this.questions.get(position));
            fragment.setArguments(bundle);

            return fragment;
        }

    }
}
