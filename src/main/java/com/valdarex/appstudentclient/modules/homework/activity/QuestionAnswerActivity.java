/*
 * Shows a set of homework answers one per page in a ViewPager, with previous and next buttons and
 * an "n/total" counter. The answer list and the current index live in the shared getHelper()
 * object. onCreate leads to initData, which builds the views and then calls refreshViews;
 * refreshViews needs those views, so this order must hold. A swipe writes the new page back to the
 * helper. A button click writes the helper index first, then refreshViews reads it back, moves the
 * pager and recolours the buttons.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.homework.fragment.HomeworkAnswerFragment;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.Field;
import java.util.List;

public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors the helper's current answer index; onPageSelected and refreshViews keep the two in
     * step.
     */
    private int currentIndex;
    private int questionCount;

    private TextView tvQuestionIndex;
    private TextView tvFront;
    private TextView tvNext;
    private ViewPager vpQuestionAnswer;
    private HomeworkAnswerFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);

        initData();
    }

    /**
     * With no answer list in the helper, no view is looked up or wired, so the bare layout shows
     * and onClick is never reached.
     */
    private void initData() {
        if (getHelper().getHomeworkAnswers() != null) {
            questionCount = getHelper().getHomeworkAnswers().size();
            initViews();
            refreshViews();
        }
    }

    private void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_front).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        tvQuestionIndex = (TextView) findViewById(R.id.tv_questionIndex);
        tvFront = (TextView) findViewById(R.id.tv_front);
        tvNext = (TextView) findViewById(R.id.tv_next);

        vpQuestionAnswer = (ViewPager) findViewById(R.id.vp_question_answer);
        // The adapter holds the helper's own list, so the page count follows that list's size.
        adapter = new HomeworkAnswerFragmentPagerAdapter(getSupportFragmentManager(), getHelper().getHomeworkAnswers());
        vpQuestionAnswer.setAdapter(adapter);
        currentIndex = getHelper().getCurrentHomeworkAnswerIndex();
        // Any failure of the reflective write is only printed, and the setCurrentItem call below
        // still moves the pager to currentIndex.
        try {
            //核心技术: 让ViewPager直接显示到要显示的页面且不触发fragment和viewpager切换方法
            Field field = vpQuestionAnswer.getClass().getField("mCurItem");
            field.setAccessible(true);
            field.setInt(vpQuestionAnswer, currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        vpQuestionAnswer.setCurrentItem(currentIndex);
        vpQuestionAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes already move the pager, so only the field, the helper and the counter are
                // updated here, not refreshViews.
                currentIndex = position;
                getHelper().setCurrentHomeworkAnswerIndex(position);
                refreshIndex();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void refreshViews() {
        // The helper index is the source of truth: the buttons change it and then call this to
        // apply it.
        currentIndex = getHelper().getCurrentHomeworkAnswerIndex();
        vpQuestionAnswer.setCurrentItem(currentIndex);
        refreshIndex();
    }

    private void refreshIndex() {
        // For example, index 0 of 5 shows "1/5" with the previous button grey and next in the main
        // colour; index 4 shows "5/5" with next grey.
        tvQuestionIndex.setText((currentIndex + 1) + "/" + questionCount);
        if (currentIndex <= 0) {
            tvFront.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            tvFront.setTextColor(getResources().getColor(R.color.main_color));
        }
        if (currentIndex >= questionCount - 1) {
            tvNext.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps that come too quickly after the last one are dropped before any navigation.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;

            case R.id.tv_front:
                // At the first page only a toast is shown, and refreshViews then re-applies the
                // unchanged index.
                if (currentIndex <= 0) {
                    ToastUtils.ShowToastMessage(QuestionAnswerActivity.this, "已经到第一题了");
                } else {
                    getHelper().setCurrentHomeworkAnswerIndex(currentIndex - 1);
                }
                refreshViews();
                break;

            case R.id.tv_next:
                // At the last page (index questionCount - 1) only a toast is shown and the index
                // stays put.
                if (currentIndex >= questionCount - 1) {
                    ToastUtils.ShowToastMessage(QuestionAnswerActivity.this, "已经到最后一题了");
                } else {
                    getHelper().setCurrentHomeworkAnswerIndex(currentIndex + 1);
                }
                refreshViews();
                break;
        }
    }

    /**
     * Makes a fresh HomeworkAnswerFragment for each position, with that answer as a Serializable
     * under "homework_answer" in its arguments.
     */
    private static class HomeworkAnswerFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<HomeworkAnswer> homeworkAnswers;

        public HomeworkAnswerFragmentPagerAdapter(FragmentManager fm, List<HomeworkAnswer> homeworkAnswers) {
            super(fm);
            this.homeworkAnswers = homeworkAnswers;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }

        @Override
        public int getCount() {
            return homeworkAnswers.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new HomeworkAnswerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("homework_answer", homeworkAnswers.get(position));
            f.setArguments(bundle);
            return f;
        }
    }
}
