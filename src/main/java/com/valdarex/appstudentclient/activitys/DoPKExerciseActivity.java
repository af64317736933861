/*
 * Runs a timed PK exercise session, showing one question per ViewPager page under a countdown
 * timer. The questions come from the launching intent, or from the LocalData cache when the
 * session is reopened from its own notification. Each Question's status also tracks selection: the
 * question on screen carries an extra +1, and a status below 2 counts as unanswered when deciding
 * whether and how to submit. Page swipes and number-panel taps both pass through
 * changeSelectedQuestionStatus, which keeps that +1 on exactly one question. The controller
 * submits either from the confirm dialog or when the timer runs out, and while the session is
 * unsubmitted, pausing posts a notification that reopens it.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.DoPKExerciseFragment;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.DoPKExerciseActivityController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.appstudentclient.utils.MyTimeCount;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DoPKExerciseActivity extends BaseActivity {

    @Bind(R.id.question_content)
    ViewPager mQuestionContent;
    @Bind(R.id.question_num_container)
    LinearLayout mQuestionNumContainer;
    @Bind(R.id.question_num_layout)
    LinearLayout mQuestionNumLayout;
    @Bind(R.id.timer)
    public TextView mTimer;
    @Bind(R.id.question_sumCount)
    TextView mQuestionSumCount;
    @Bind(R.id.question_finishedCount)
    TextView mQuestionFinishedCount;


    /**
     * Handed to every QuestionNumView in the number panel, so a tap on a number jumps the pager to
     * that question's page.
     */
    private BaseCallback mQuestionNumCallBack;
    private NotificationManager mNotificationManager;
    private Notification notification;

    /**
     * Public so code outside this class can reach the running countdown; onDestroy cancels it and
     * sets it to null.
     */
    public MyTimeCount mTimerCount;

    /**
     * Epoch seconds marking the start of the current timing span; set in setDefaultView and moved
     * forward by each getTime call.
     */
    private long startTime;

    /**
     * Page index of the question that currently holds the +1 status bump; starts at 0, matching
     * the first page the pager shows.
     */
    private int currentQuestionIndex;
    /**
     * Set when the user confirms submission, which stops onPause from posting the resume
     * notification.
     */
    private boolean isCommitedTest = false;

    public ArrayList<Question> questions;

    public Weak weak;
    public GetCraftResponseBean getCraftResponseBean;

    /**
     * While true, onPause skips the resume notification; nothing in this class sets it to true.
     */
    public boolean isJumpTakePhoto = false;
    /**
     * A fixed id means each onPause replaces the same notification instead of stacking new ones,
     * and onDestroy can cancel it by this id.
     */
    private static final int NOTIFICATION_ID_BASE = 111;

    public AppContext mAppContext;

    private DoPKExerciseActivityController controller;

    private final String mPageName = "DoPKExerciseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        modeName = "PK练习";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_pk_exercise);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initData must run before initView because setDefaultView reads questions and
        // getCraftResponseBean.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Only an unsubmitted session that is being left for something other than the photo step
        // or the novice guide gets the notification; the notification is built the first time it
        // is needed and then reused.
        if (!isCommitedTest && !isJumpTakePhoto && !NoviceGuideConfigs.isNoviceGuide) {
            if (notification == null) initNotify();
            mNotificationManager.notify(NOTIFICATION_ID_BASE, notification);
        }
    }

    private void initData() {
        mAppContext = AppContext.getInstance(this);
        controller = new DoPKExerciseActivityController(this);
        // True only when launched from the notification's PendingIntent; the data then comes from
        // the cache written on the first launch, and startPk is not sent again.
        boolean isOldCraft = getIntent().getBooleanExtra("isOldCraft", false);
        if (isOldCraft) {
            weak = LocalData.getWeakCache();
            getCraftResponseBean = LocalData.getGetCraftResponseBeanCache();
        } else {
            weak = (Weak) getIntent().getSerializableExtra("weak");
            getCraftResponseBean = (GetCraftResponseBean) getIntent().getSerializableExtra("getCraftResponseBean");
            // Caches the session before starting it, so a later relaunch from the notification can
            // rebuild the same questions.
            saveCache();
            controller.startPk(getCraftResponseBean.getCraftId());
        }
        questions = getCraftResponseBean.getCraftQuestions();
        // Stamping each question with its list position lets the number-panel callback map a
        // tapped Question back to its pager page; for example, the third question gets index 2.
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            question.setQuestionIndex(i);
        }
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    private void initNotify() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // 设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示，如果在那里需要更换更大的图片，可以使用setLargeIcon(Bitmap icon)
        mBuilder.setContentTitle("极课同学PK中").setContentText("PK正在进行中(点击继续)")
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)) // 设置PendingIntent
                .setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
                .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级
                .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_SOUND)// 向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
                .setSmallIcon(R.mipmap.ic_launcher);// 设置通知小ICON
        notification = mBuilder.build();
    }


    /**
     * Builds the notification's tap action, which relaunches this activity in a new task with
     * isOldCraft set to true so initData restores the session from the cache.
     */
    public PendingIntent getDefalutIntent(int flags) {
        Intent intent = new Intent(this, DoPKExerciseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isOldCraft", true);
        // Request code 1 with the given flags. The caller passes Notification.FLAG_AUTO_CANCEL (16),
        // which is not a PendingIntent flag; here that value reads as Intent.FILL_IN_PACKAGE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, flags);
        return pendingIntent;
    }

    public void saveCache() {
        LocalData.setWeakCache(weak);
        LocalData.setGetCraftResponseBeanCache(getCraftResponseBean);
    }

    public void clearCache() {
        LocalData.cleanCraftCache();
    }

    private void initView() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "clock_otf.otf");
        mTimer.setTypeface(tf);
        // 练习部分的数字索引回调
        mQuestionNumCallBack = new BaseCallback() {
            @Override
            public void callback(Object object) {
                Question question = (Question) object;
                // Jumps to the tapped question's page, then rebuilds the panel so its number views
                // read the updated statuses.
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
                // Shows the 1-based page position beside the "/N" total; for example, page index 4
                // reads "5".
                mQuestionFinishedCount.setText("" + (position + 1));
                changeSelectedQuestionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setDefaultView();
    }

    public void setDefaultView() {
        startTime = System.currentTimeMillis() / 1000;
        mQuestionSumCount.setText("/" + questions.size());
        // Craft time is in seconds, and multiplying by 1000L converts it to milliseconds in long
        // arithmetic. For example, 600 seconds becomes 600000 ms with a one-second tick, and large
        // values cannot overflow int.
        mTimerCount = new MyTimeCount(getCraftResponseBean.getCraftTimeS() * 1000L, 1000L, this, mTimer);
        mTimerCount.callBack = new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                // 倒计时结束自动提交
                controller.submitCraft(true);
            }
        };
        mTimerCount.start();
        DoPKExerciseFragmentPagerAdapter adapter = new DoPKExerciseFragmentPagerAdapter(getSupportFragmentManager(), questions);
        mQuestionContent.setAdapter(adapter);
        mQuestionFinishedCount.setText("1");
        // Gives the first page's question the +1 selection bump; currentQuestionIndex is still 0
        // here, so the first later call to changeSelectedQuestionStatus removes the bump from the
        // right question.
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() + 1);
    }

    /**
     * 刷新练习题目索引
     */
    private void refreshQuestionNum() {
        // Discards the old number views and creates one per question each time, so every view
        // reflects the statuses at rebuild time; a null list leaves the panel empty.
        mQuestionNumContainer.removeAllViews();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                QuestionNumView questionNumView = new QuestionNumView(this, null, question);
                questionNumView.clickCallback = mQuestionNumCallBack;
                mQuestionNumContainer.addView(questionNumView);
            }
        }
    }

    public void activityClickEvent(View v) {
        // Repeated taps in quick succession are dropped, so one burst of taps cannot open two
        // submit dialogs or toggle the panel twice.
        if (Utils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.revise_finished:
                finishedDialog();
                break;
            case R.id.question_count_layout:
                // Toggles the number panel, rebuilding it only when it is being shown so it
                // reflects the current statuses.
                if (View.GONE == mQuestionNumLayout.getVisibility()) {
                    mQuestionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNum();
                } else {
                    hidemQuestionNumLayout();
                }
                break;
        }
    }

    /**
     * 完成练习DialogFragment
     */
    public void finishedDialog() {
        // Example: with 10 questions and 3 still below status 2, noAnswerCount is 3 and the dialog
        // warns that 3 are unanswered; if all 10 are unanswered, submission is refused with a
        // toast.
        int noAnswerCount = getNoAnswerQuestion();
        // 一道都没做,不允许提交
        if (questions.size() == noAnswerCount) {
            ToastUtils.ShowToastMessage(this, "你还一题未做不允许提交！");
        } else {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "确定提交本次PK吗？");
            if (noAnswerCount > 0) {
                dialog.setContentInfo("你还有" + noAnswerCount + "题未答", "确定要提交吗？", "");
            } else {
                dialog.setContentInfo("您已经全部答完了，", "是否提交并查看结果？", "");
            }
            dialog.setTailInfo("继续作答", new AlertDialogFragment.OnNegativeListener() {
                @Override
                public void onNegative() {
                    dialog.dismiss();
                }
            }, "确定提交", new AlertDialogFragment.OnPositiveListener() {
                @Override
                public void onPositive() {
                    dialog.dismiss();
                    // The flag is set before submitting, so any pause after this point posts no
                    // resume notification.
                    isCommitedTest = true;
                    controller.submitCraft(false);
                }
            });
            dialog.show(getFragmentManager(), "AlertDialogFragment");
        }
    }

    /**
     * Counts questions whose status is below 2, the threshold this class treats as unanswered;
     * finishedDialog uses the count to block or word the submission.
     */
    public int getNoAnswerQuestion() {
        int i = 0;
        for (Question question : questions) {
            if (question.getStatus() < 2)
                i++;
        }
        return i;
    }


    /**
     * Returns whole seconds since the previous call, or since setDefaultView, and restarts the
     * span. For example, with startTime 1000 and now 1045 it returns 45, and the next span starts
     * at 1045.
     */
    public long getTime() {
        long time, tmp = System.currentTimeMillis() / 1000;
        time = tmp - startTime;
        startTime = tmp;
        return time;
    }

    /**
     * 将选中标记从当前题目移到新选中的题目
     */
    private void changeSelectedQuestionStatus(int position) {
        // Moves the selection bump: the old question loses 1 and the new one gains 1. The
        // numeric-index callback calls this again after setCurrentItem has fired onPageSelected;
        // that second call is for the same index, so it leaves the counts unchanged.
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() - 1);
        questions.get(position).setStatus(questions.get(position).getStatus() + 1);
        currentQuestionIndex = position;
    }

    public void hidemQuestionNumLayout() {
        if (mQuestionNumLayout.getVisibility() == View.VISIBLE) {
            mQuestionNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back key is consumed without reaching super, so the default back handling that would
     * close the session never runs; all other keys get normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimerCount != null) {
            mTimerCount.cancel();
            mTimerCount = null;
        }
        mQuestionContent.removeAllViews();
        // Removes the pending notification along with the activity, so it cannot reopen a session
        // whose screen is gone.
        mNotificationManager.cancel(NOTIFICATION_ID_BASE);
        // Pending Volley requests tagged with this activity's name are cancelled on the app's queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }

    /**
     * Creates one DoPKExerciseFragment per page, passing that page's Question in its arguments. It
     * holds the same list the activity uses, so the page count follows that list.
     */
    private static class DoPKExerciseFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Question> questions;

        public DoPKExerciseFragmentPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Fragment getItem(int position) {
            DoPKExerciseFragment fragment = new DoPKExerciseFragment();
            Bundle args = new Bundle();
            // Passing the question through the Bundle means a fragment recreated by
            // FragmentStatePagerAdapter from saved state still receives its question.
            args.putSerializable("question", questions.get(position));
            fragment.setArguments(args);
            return fragment;
        }

    }
}
