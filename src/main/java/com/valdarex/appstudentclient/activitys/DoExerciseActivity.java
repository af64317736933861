/*
 * Runs one free-practice session: it loads a question set, shows one question per page in a
 * ViewPager, and shows a running timer. Each question's status field does double duty as answer
 * state and as a marker for the shown page. The page currently shown carries one extra status
 * point, moved by changeSelectedQuestionStatus whenever the page changes. A question counts as
 * unanswered while its status is below 2. The number grid, the back key and the finish button all
 * read that count through getNoAnswerQuestion. Submission and question loading are handed to
 * DoExerciseActivityController.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.DoExerciseFragment;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.DoExerciseActivityController;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DoExerciseActivity extends BaseActivity {

    public Weak weak;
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
    public AppContext mAppContext;
    /**
     * Passed to both onPageStart and onPageEnd so the analytics start and end events pair up under
     * one name.
     */
    private final String mPageName = "DoExerciseActivity";
    /**
     * Index of the question holding the extra status point; starts at 0, matching the first page.
     */
    private int currentQuestionIndex;
    public ArrayList<Question> questions;
    /**
     * times is the accumulated value the timer text shows, starting at 0; startTime is wall-clock
     * seconds used by getTime.
     */
    private long times, startTime;
    private BaseCallback mQuestionNumCallBack;

    DoExerciseActivityController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        // Set before super.onCreate; the same modeName tags the submit log entry in
        // finishedDialog.
        modeName = "自由练习";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_exercise);
        ButterKnife.bind(this);
        // initData must run before initView, because initView ends by calling the controller that
        // initData creates.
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
    }

    private void initData() {
        weak = (Weak) getIntent().getSerializableExtra("weak");
        controller = new DoExerciseActivityController(this);
    }

    private void initView() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "clock_otf.otf");
        mTimer.setTypeface(tf);
        // When a grid number is tapped, the pager jumps to that question. If the index equals the
        // current one, the -1 and +1 in changeSelectedQuestionStatus hit the same entry and
        // statuses stay unchanged. The grid is then rebuilt so its views read the new statuses.
        mQuestionNumCallBack = new BaseCallback() {

            @Override
            public void callback(Object object) {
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
                // Shows the 1-based position of the page, not how many questions are answered;
                // page 0 shows "1".
                mQuestionFinishedCount.setText(position + 1 + "");
                changeSelectedQuestionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        controller.getRandomQuestion();
    }

    /**
     * Requires questions to be non-null, since it reads its size and builds the adapter from it.
     * Example with three questions at status 0: the header shows "/3", the counter shows "1", and
     * question 0 becomes status 1 as the shown page.
     */
    public void setDefaultView() {
        startTime = System.currentTimeMillis() / 1000;
        mQuestionSumCount.setText("/" + questions.size());
        // Starts the self-repeating timer message; the loop runs until onDestroy removes it.
        handler.sendEmptyMessage(TIME);
        DoExerciseFragmentPagerAdapter adapter = new DoExerciseFragmentPagerAdapter(getSupportFragmentManager(), questions);
        mQuestionContent.setAdapter(adapter);
        mQuestionFinishedCount.setText("1");
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() + 1);
    }

    private void refreshQuestionNum() {
        // Rebuilds the grid from scratch so every number view reflects current statuses; with no
        // questions loaded it is left empty.
        mQuestionNumContainer.removeAllViews();
        QuestionNumView questionNumView;
        Question question;
        if (questions == null)
            return;
        for (int i = 0; i < questions.size(); i++) {
            question = questions.get(i);
            questionNumView = new QuestionNumView(this, null, question);
            questionNumView.clickCallback = mQuestionNumCallBack;
            mQuestionNumContainer.addView(questionNumView);
        }
    }

    public void activityClickEvent(View v) {
        // Repeated taps arriving too quickly are dropped, so a double tap cannot open two dialogs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                leaveDialog();
                break;
            case R.id.question_count_layout:
                if (View.GONE == mQuestionNumLayout.getVisibility()) {
                    mQuestionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNum();
                } else
                    hidemQuestionNumLayout();
                break;
            case R.id.revise_finished:
                finishedDialog();
                break;
        }
    }

    public void finishedDialog() {
        // The count chooses which content text the confirmation dialog shows; submitting only
        // happens from the positive button.
        int noAnswerCount = getNoAnswerQuestion();
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "确定提交本次练习吗？");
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
                LogSystemUtils.i(new LogMsg(modeName, "点击完成练习，确定提交"));
                controller.submitAnswers();
            }
        });
        dialog.show(this.getFragmentManager(), "AlertDialogFragment");
    }

    public void leaveDialog() {

        // Before questions are loaded there is nothing to lose, so the activity closes without
        // asking.
        if (questions == null) {
            finish();
            return;
        }
        int noAnswerCount = getNoAnswerQuestion();
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "确定放弃本次自由练习？");
        // Done count is total minus unanswered, e.g. 10 questions with 4 below status 2 shows 6 of
        // 10.
        dialog.setContentInfo("你已完成" + (questions.size() - noAnswerCount) + "道题，",
                "总计" + questions.size() + "题", "");
        dialog.setTailInfo("我要放弃", new AlertDialogFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
                finish();
            }
        }, "继续作答", new AlertDialogFragment.OnPositiveListener() {
            @Override
            public void onPositive() {
                dialog.dismiss();
            }
        });
        dialog.show(this.getFragmentManager(), "AlertDialogFragment");

    }

    public int getNoAnswerQuestion() {
        int i = 0;
        // The shown question's extra point counts here too, e.g. a shown question at base status 1
        // reads 2 and is not counted.
        for (Question question : questions) {
            if (question.getStatus() < 2)
                i++;
        }
        return i;
    }


    /**
     * Returns whole seconds since the previous call (or since setDefaultView) and restarts the
     * interval. Example: start 100, call at 130 returns 30, next call at 145 returns 15.
     */
    public long getTime() {
        long endTime = System.currentTimeMillis() / 1000;
        long usedTime = endTime - startTime;
        startTime = endTime;
        return usedTime;
    }

    private static final int TIME = 273;
    // Updates the timer text once per second
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TIME:
                    mTimer.setText(BaseController.timeToString(times));
                    times = times + 1000;
                    // Re-posting from inside the handler keeps the loop going; each tick adds 1000
                    // to times after displaying it.
                    handler.sendEmptyMessageDelayed(TIME, 1000);
                    break;

            }
            super.handleMessage(msg);
        }
    };


    // The currently shown question carries a status raised by one
    private void changeSelectedQuestionStatus(int position) {
        // Moves the marker point: the old page loses one and the new page gains one. Example:
        // shown 0 at status 1, select 2 at status 0, giving 0 and 1, with currentQuestionIndex 2.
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
     * Static, so it holds no reference to the activity; it shares the activity's question list
     * object, and getCount follows its size.
     */
    static private class DoExerciseFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Question> questions;

        public DoExerciseFragmentPagerAdapter(FragmentManager fm, List<Question> questions) {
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
            // A new fragment is built per page with its question stored in the arguments, so the
            // state adapter can recreate pages it has dropped.
            Fragment fragment = new DoExerciseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", questions.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is routed to leaveDialog and super is not called, so the key alone does not close
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveDialog();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending TIME messages ends the timer loop; without this the handler would keep
        // re-posting after destruction.
        handler.removeMessages(TIME);
        mQuestionContent.removeAllViews();
        // Cancels queued requests tagged with this class's simple name.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
