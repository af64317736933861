/*
 * Shows the questions passed in the starting intent one per page in a ViewPager, with a
 * current-position counter and a panel of number buttons that can be toggled to jump between
 * questions. Each question's status field marks the selected question: every status starts at 0,
 * the current question is raised to 1, and each page change moves that mark. Results from
 * WrongLabelActivity replace the matching question in the list. Going back either returns the list
 * as a result or jumps to KillQuestionActivity, depending on an intent flag. While the
 * novice-guide flag is set, a guide sequence runs over the current page, and clicks and back are
 * blocked.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.valdarex.appstudentclient.activitys.NoviceGuide.NoviceGuideCommon;
import com.valdarex.appstudentclient.activitys.fragments.ReviewQuestionFragment;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivity extends BaseActivity {

    /**
     * Request code for WrongLabelActivity; onActivityResult gives the other code 291 the same
     * handling.
     */
    private static final int MY_WRONG_PLACE_REQUEST_CODE = 0x111;

    public ArrayList<Question> questions;// 所有题目
    private int currentQuestionIndex;
    ReviewQuestionFragmentPagerAdapter adapter;

    @Bind(R.id.question_num_container)
    LinearLayout mQuestionNumContainer;

    @Bind(R.id.question_num_layout)
    LinearLayout mQuestionNumLayout;

    @Bind(R.id.question_sumCount)
    TextView mQuestionSumCount;
    @Bind(R.id.question_finishedCount)
    TextView mQuestionFinishedCount;
    @Bind(R.id.question_content)
    ViewPager mQuestionContent;

    /**
     * When true, back returns the edited questions to the caller instead of jumping to
     * KillQuestionActivity.
     */
    private boolean isSetResult;

    private CallBackInterface mQuestionNumCallBack;

    private final String mPageName = "ReviewActivity";

    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        modeName = "错题回顾";
        ButterKnife.bind(this);
        initData();
        initView();
        refreshView();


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

    @SuppressWarnings("unchecked")
    private void initData() {
        // The list must be present in the intent, because the loop below iterates it straight
        // away.
        questions = (ArrayList<Question>) this.getIntent().getSerializableExtra("questions");

        isSetResult = this.getIntent().getBooleanExtra("isSetResult", false);
        // The starting index defaults to 0; refreshView indexes the list with it, so it must be
        // within the list size.
        currentQuestionIndex = this.getIntent().getIntExtra("index", 0);

        // Clears every status, so after refreshView the starting question is the only one marked
        // as selected.
        for (Question q : this.questions) {
            q.setStatus(0);
        }

    }

    private void initView() {
        // A tap on a number button moves the pager to that question's index, moves the selection
        // mark and rebuilds the panel so its buttons reflect the new statuses.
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
            public void onPageSelected(int index) {
                // The counter is 1-based, e.g. page index 4 shows 5 next to the "/N" total.
                mQuestionFinishedCount.setText((index + 1) + "");
                changeSelectedQuestionStatus(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void refreshView() {

        mQuestionSumCount.setText("/" + questions.size());

        // The adapter holds the activity's own list and creates fragments that get only a position
        // argument.
        adapter = new ReviewQuestionFragmentPagerAdapter(getSupportFragmentManager(), questions);
        mQuestionContent.setAdapter(adapter);
        mQuestionContent.setOffscreenPageLimit(1);

        mQuestionFinishedCount.setText((currentQuestionIndex + 1) + "");// 当前的题目
        mQuestionContent.setCurrentItem(currentQuestionIndex);

        // Marks the starting question as selected; after initData has cleared every status, it is
        // the only question with status 1.
        questions.get(currentQuestionIndex).setStatus(1);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on every resume, so the guide is shown again each time the activity resumes
        // while the flag stays set.
        if (NoviceGuideConfigs.isNoviceGuide) {
            showNoviceGuide();
        }
    }

    private void showNoviceGuide() {

        final NoviceGuideCommon guideAnswer = new NoviceGuideCommon();
        final NoviceGuideCommon guideIKnow = new NoviceGuideCommon();
        guideIKnow.setmImgId(R.mipmap.novice_guide_i_know);
        guideAnswer.setmImgId(R.mipmap.novice_guide_show_answer);
        // The shown question's fragment, which the pager has attached; its inner pager is moved
        // back to the first item before the guide covers it.
        if (((ReviewQuestionFragment) adapter.getItem(currentQuestionIndex)).verticalViewPager!=null&&((ReviewQuestionFragment) adapter.getItem(currentQuestionIndex)).verticalViewPager.getCurrentItem() != 0) {
            ((ReviewQuestionFragment) adapter.getItem(currentQuestionIndex)).verticalViewPager.setCurrentItem(0);
        }
        guideAnswer.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                getFragmentManager().beginTransaction()
                        .remove(guideAnswer)
                        .commit();
                ((ReviewQuestionFragment) adapter.getItem(currentQuestionIndex)).footerChildViewClickEvent();
                // The delayed replace uses commitAllowingStateLoss, so it does not throw if the
                // activity's state was saved during the one-second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.root_layout, guideIKnow)
                                .commitAllowingStateLoss();
                    }
                }, 1000);


            }
        });

        guideIKnow.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                Bundle b = new Bundle();
                b.putSerializable("question", questions.get(currentQuestionIndex));
                BaseController.jump2Activity(ReviewActivity.this, WrongLabelActivity.class, b, true);
            }
        });

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_layout, guideAnswer);
        transaction.commit();
    }

    /**
     * Moves the selection mark by decrementing the old index's status and incrementing the new
     * one. For example, going from 2 to 5 turns statuses 1 and 0 into 0 and 1. When index equals
     * the current index the two steps cancel, and the status stays 1.
     */
    private void changeSelectedQuestionStatus(int index) {
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() - 1);
        questions.get(index).setStatus(questions.get(index).getStatus() + 1);
        currentQuestionIndex = index;
    }

    /**
     * Rebuilds the panel from scratch and rewrites each question's index to its list position,
     * which the number-button callback reads to pick the pager page.
     */
    private void refreshQuestionNum() {
        mQuestionNumContainer.removeAllViews();
        if (this.questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                question.setQuestionIndex(i);
                QuestionNumView questionNumView = new QuestionNumView(this, null, question);
                questionNumView.mCallBack = mQuestionNumCallBack;
                mQuestionNumContainer.addView(questionNumView);
            }
        }
    }

    public void activityClickEvent(View v) {
        // Every click is ignored during a rapid double tap or while the guide is showing.
        if (Utils.isFastDoubleClick() || NoviceGuideConfigs.isNoviceGuide) {
            return;
        }
        // Reset for each click, so only cases that set an action name are logged; toggling the
        // number panel is not logged.
        actionName = "";
        switch (v.getId()) {
            case R.id.back:
                actionName = "点击返回";
                backEvent();
                break;
            case R.id.question_count_layout:
                if (View.GONE == mQuestionNumLayout.getVisibility()) {
                    mQuestionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNum();
                } else {
                    hidemQuestionNumLayout();
                }
                break;
            case R.id.immediateTask:
                actionName = "点击马上练一把";
                ToastUtils.ShowToastMessage(this, R.string.wait_msg);
                break;
            case R.id.myWrongPlace:
                actionName = "点击我错哪了";
                Intent wlIntent = new Intent(this, WrongLabelActivity.class);
                // Sends the current question; the edited copy comes back through onActivityResult.
                wlIntent.putExtra("question", this.questions.get(currentQuestionIndex));
                startActivityForResult(wlIntent, MY_WRONG_PLACE_REQUEST_CODE);
                break;
        }
        if (!StringUtils.isEmpty(actionName))
            LogSystemUtils.i(new LogMsg(modeName, actionName));
    }

    public void hidemQuestionNumLayout() {
        if (mQuestionNumLayout.getVisibility() == View.VISIBLE) {
            mQuestionNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the first question with the same id and returns its index. When none matches,
     * nothing changes and 0 is returned, the same value as a match at index 0.
     */
    public int updateQuestions(Question newQest) {
        for (int i = 0; i < this.questions.size(); i++) {
            if (newQest.getQuestionId() == this.questions.get(i).getQuestionId()) {
                this.questions.set(i, newQest);
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are used; for both request codes, the returned question replaces
        // the list entry that has the same id.
        if (RESULT_OK == resultCode) {
            if (requestCode == MY_WRONG_PLACE_REQUEST_CODE) {
                Question newQest = (Question) data.getSerializableExtra("question");
                this.updateQuestions(newQest);
            } else if (requestCode == 291) {
                Question newQest = (Question) data.getSerializableExtra("question");
                this.updateQuestions(newQest);
            }
        }
    }


    private void backEvent() {
        if (!isSetResult) {
            BaseController.backJump2Activity(this, KillQuestionActivity.class, true);
        } else {
            Intent i = new Intent();
            // Returns the whole list under the extra name it arrived with, including any
            // replacements made by updateQuestions.
            i.putExtra("questions", this.questions);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the guide is showing, back is consumed; otherwise backEvent handles the
                // navigation and false is returned.
                if(NoviceGuideConfigs.isNoviceGuide){
                    return true;
                }
                backEvent();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Caches one fragment per question in an array sized from the list at construction; getCount
     * reads the live list size, so the list must not grow after the adapter is built.
     */
    public static class ReviewQuestionFragmentPagerAdapter extends FragmentStatePagerAdapter {

        List<Question> questions;

        ReviewQuestionFragment[] fragments;

        public ReviewQuestionFragmentPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
            fragments = new ReviewQuestionFragment[questions.size()];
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
            // Fragments are created on first request and then reused, so later calls, including
            // those in showNoviceGuide, get the same instance for an index.
            if (fragments[position] == null) {
                this.refreshFragment(position);
            }

            return fragments[position];
        }

        /**
         * Creates a new fragment whose arguments hold only its position.
         */
        public void refreshFragment(int index) {
            fragments[index] = new ReviewQuestionFragment();
            Bundle b = new Bundle();
            b.putInt("position", index);
            fragments[index].setArguments(b);
        }
    }

}
