/*
 * Shows the questions handed over in the intent as ViewPager pages, with a panel of question
 * numbers for jumping between them. onCreate runs initData, initView and refreshView in that
 * order: it reads and numbers the list, installs the number-panel callback and page listener, then
 * attaches the adapter and selects the start page. Each question's status is shared state: after
 * refreshView the question on screen holds 1 and the rest 0, and changeSelectedQuestionStatus
 * moves that 1 on each page change. Results from other screens replace questions by id, and one
 * request code also rebuilds the pages.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.valdarex.appstudentclient.activitys.fragments.ExerciseReviewQuestionFragment;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.QuestionNumView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExerciseReviewActivity extends BaseActivity {

    private final String mPageName = "ExerciseReviewActivity";

    /**
     * 题号view刷新的回调
     */
    private BaseCallback mQuestionNumCallBack;
    /**
     * 错因指派完成的回调Code
     */
    private static final int MY_WRONG_PLACE_REQUEST_CODE = 0x111;

    /**
     * Questions from the intent; initData and refreshQuestionNum rewrite their status and index
     * fields, and updateQuestions swaps elements in place.
     */
    public ArrayList<Question> questions;

    @Bind(R.id.question_content)
    ViewPager mQuestionContent;
    @Bind(R.id.question_num_container)
    LinearLayout mQuestionNumContainer;
    @Bind(R.id.question_num_layout)
    LinearLayout mQuestionNumLayout;
    @Bind(R.id.question_sumCount)
    TextView mQuestionSumCount;
    @Bind(R.id.question_finishedCount)
    TextView mQuestionFinishedCount;

    ReviewQuestionFragmentPagerAdapter adapter;
    /**
     * Position of the page on screen, which is also the question whose status was last raised by
     * one.
     */
    private int currentQuestionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_review);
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

    /**
     * 初始化数据
     */
    private void initData() {
        // Expects a "questions" extra; the "index" extra picks the first page, defaults to 0, and
        // must be below the list size because refreshView reads that element.
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questions");
        currentQuestionIndex = getIntent().getIntExtra("index", 0);
        /**
         * 设置题的 status 和 为第几题
         */
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // Starting every question at 0 lets the single +1 in refreshView mark exactly one
            // question as current.
            question.setStatus(0);
            question.setQuestionIndex(i);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        /**
         * 题号View 回调
         */
        mQuestionNumCallBack = new BaseCallback() {
            @Override
            public void callback(Object object) {
                Question question = (Question) object;
                // setCurrentItem fires onPageSelected, which already calls
                // changeSelectedQuestionStatus when the page actually changes. The call here then
                // finds currentQuestionIndex already at this index and leaves the status
                // unchanged.
                mQuestionContent.setCurrentItem(question.getQuestionIndex());
                changeSelectedQuestionStatus(question.getQuestionIndex());
                refreshQuestionNum();
            }
        };
        /** 监听 ViewPager 的滑动 */
        mQuestionContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows the page number counted from 1, so position 2 shows "3", which reads as
                // 3/10 next to the "/10" total that refreshView sets.
                mQuestionFinishedCount.setText((position + 1) + "");
                changeSelectedQuestionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        mQuestionSumCount.setText("/" + questions.size());
        adapter = new ReviewQuestionFragmentPagerAdapter(getSupportFragmentManager(), questions);
        mQuestionContent.setAdapter(adapter);
        mQuestionContent.setOffscreenPageLimit(1);
        mQuestionFinishedCount.setText((currentQuestionIndex + 1) + "");
        mQuestionContent.setCurrentItem(currentQuestionIndex);
        // Marks the start question as current. If setCurrentItem above already ran
        // changeSelectedQuestionStatus, currentQuestionIndex equalled the target, so it took 1 off
        // and added 1 back to the same question, and this line still leaves status 1.
        questions.get(currentQuestionIndex).setStatus(1);
    }

    /**
     * 滑动切换题目时修改当前题目的状态 走马灯式滑动
     *
     * @param position
     */
    private void changeSelectedQuestionStatus(int position) {
        // Moves the current marker: the old question loses 1 and the new one gains 1, so going
        // from page 2 to page 5 turns their statuses from 1 and 0 into 0 and 1. position must be a
        // valid list index.
        questions.get(currentQuestionIndex).setStatus(questions.get(currentQuestionIndex).getStatus() - 1);
        questions.get(position).setStatus(questions.get(position).getStatus() + 1);
        currentQuestionIndex = position;
    }

    /**
     * 刷新题号布局
     */
    private void refreshQuestionNum() {
        // Rebuilds the panel from scratch each time, so every number view is made from the current
        // question objects and their statuses.
        mQuestionNumContainer.removeAllViews();
        if (null != questions) {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                // Renumbers on every rebuild, so questions swapped in by updateQuestions also
                // carry their list position, which the click callback passes to setCurrentItem.
                question.setQuestionIndex(i);
                QuestionNumView questionNumView = new QuestionNumView(this, null, question);
                questionNumView.clickCallback = mQuestionNumCallBack;
                mQuestionNumContainer.addView(questionNumView);
            }
        }
    }


    /**
     * 页面点击事件
     *
     * @param v
     */
    public void activityClickEvent(View v) {
        // Returns without acting when Utils.isFastDoubleClick reports true.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                backEvent();
                break;
            /**
             * 显示题号按钮
             */
            case R.id.question_count_layout:
                // Only GONE counts as hidden, and the panel is rebuilt when it is shown; in any
                // other state the hide path runs, which acts only on VISIBLE.
                if (View.GONE == mQuestionNumLayout.getVisibility()) {
                    mQuestionNumLayout.setVisibility(View.VISIBLE);
                    refreshQuestionNum();
                } else {
                    hidemQuestionNumLayout();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 隐藏题号布局
     */
    public void hidemQuestionNumLayout() {
        if (mQuestionNumLayout.getVisibility() == View.VISIBLE) {
            mQuestionNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新当前题目内容
     *
     * @param question
     */
    public void updateQuestions(Question question) {
        // Replaces every element whose questionId matches; with no match nothing changes. The
        // pager is not refreshed here, so pages already built keep the old object.
        for (int i = 0; i < questions.size(); i++) {
            if (question.getQuestionId() == questions.get(i).getQuestionId()) {
                questions.set(i, question);
            }
        }
    }

    /**
     * activityResult 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            /** 我的错题 重新指派错因的回调 */
            if (requestCode == MY_WRONG_PLACE_REQUEST_CODE) {
                // This path only updates the list; fragments already cached keep their old
                // arguments.
                Question question = (Question) data.getSerializableExtra("question");
                updateQuestions(question);
            }
            /** 试练题目原始试题错因指派 */
            else if (requestCode == 291) {
                Question question = (Question) data.getSerializableExtra("question");
                updateQuestions(question);
                // An empty cache makes getItem build new fragments, and since getItemPosition
                // returns POSITION_NONE, notifyDataSetChanged drops every page and rebuilds each
                // one from the updated list.
                adapter.fragments = new Fragment[questions.size()];
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 退出页面事件
     */
    private void backEvent() {
        // Leaves through BaseController.jump2Activity to TrialPromotionActivity; both the back
        // button and the hardware back key come here.
        BaseController.jump2Activity(this, TrialPromotionActivity.class, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to backEvent and skips the superclass, so its default back handling in
        // onKeyDown does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * viewPager Adapter
     */
    public static class ReviewQuestionFragmentPagerAdapter extends FragmentStatePagerAdapter {
        List<Question> questions;
        /**
         * Page cache sized to the list when the adapter is made; getItem fills it by position on
         * first request.
         */
        Fragment[] fragments;

        public ReviewQuestionFragmentPagerAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
            fragments = new Fragment[questions.size()];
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
            // Reuses the cached fragment; onActivityResult empties the cache when a question is
            // updated, so the rebuilt page gets a new fragment holding the new question.
            if (fragments[position] == null) {
                ExerciseReviewQuestionFragment fragment = new ExerciseReviewQuestionFragment();
                Bundle args = new Bundle();
                args.putSerializable("question", questions.get(position));
                fragment.setArguments(args);
                fragments[position] = fragment;
            }
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so every
            // notifyDataSetChanged destroys and recreates all pages through getItem.
            return POSITION_NONE;
        }
    }
}
