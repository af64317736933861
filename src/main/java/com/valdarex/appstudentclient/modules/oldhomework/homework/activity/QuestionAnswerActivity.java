/*
 * Shows homework answers one per page in a swipeable pager, with a "current/total" counter and
 * previous/next text buttons. The answer list and the current index both live in the helper
 * returned by getHelper(), and the activity mirrors the index in currentIndex. A swipe updates
 * both through the page listener. The previous/next buttons change only the helper's index and
 * then call restoreCurrentItem, which reads it back, moves the pager and repaints the counter and
 * button colors. When the helper has no answer list, no views are looked up and no listeners are
 * set.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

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
import com.valdarex.appstudentclient.modules.oldhomework.homework.fragment.HomeworkAnswerFragment;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.Field;
import java.util.List;

public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextView questionIndexTv;
    private TextView frontTv;
    private TextView nextTv;
    private ViewPager viewPager;

    /**
     * Zero-based position of the page on screen, kept equal to the helper's index by
     * onPageSelected and restoreCurrentItem.
     */
    private int currentIndex;
    /**
     * Number of answers, fixed when the pager is set up; the counter text and the next-button
     * bound both depend on it.
     */
    private int totalCount;
    private HomeworkAnswerPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        initData();
    }

    private void initData() {
        // With a null answer list the views are never looked up and no click listeners are set, so
        // the screen stays inert.
        if (getHelper().getAnswers() != null) {
            totalCount = getHelper().getAnswers().size();
            setupPager();
            // Runs after setupPager because it uses viewPager and the text views that setupPager
            // looks up.
            restoreCurrentItem();
        }
    }

    private void setupPager() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_front).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        questionIndexTv = (TextView) findViewById(R.id.tv_questionIndex);
        frontTv = (TextView) findViewById(R.id.tv_front);
        nextTv = (TextView) findViewById(R.id.tv_next);
        viewPager = (ViewPager) findViewById(R.id.vp_question_answer);

        pagerAdapter = new HomeworkAnswerPagerAdapter(getSupportFragmentManager(),
                getHelper().getAnswers());
        viewPager.setAdapter(pagerAdapter);

        // Tries to seed the pager's internal current item through reflection before the first
        // setCurrentItem; any exception is caught and printed, and setCurrentItem below still
        // moves to the index.
        currentIndex = getHelper().getCurrentIndex();
        try {
            Field field = viewPager.getClass().getField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the field and the helper in step when the user swipes, so later button
                // taps start from the page actually shown.
                currentIndex = position;
                getHelper().setCurrentIndex(position);
                updateNavigation();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the index from the helper rather than from currentIndex, because the button handlers
     * write the new index only there. When the item changes, setCurrentItem also fires
     * onPageSelected.
     */
    private void restoreCurrentItem() {
        currentIndex = getHelper().getCurrentIndex();
        viewPager.setCurrentItem(currentIndex);
        updateNavigation();
    }

    /**
     * Example: currentIndex 0 with 5 answers shows "1/5", previous gets color_686868 and next gets
     * main_color; with a single answer both buttons get color_686868.
     */
    private void updateNavigation() {
        questionIndexTv.setText((currentIndex + 1) + "/" + totalCount);
        if (currentIndex <= 0) {
            frontTv.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            frontTv.setTextColor(getResources().getColor(R.color.main_color));
        }

        if (currentIndex >= totalCount - 1) {
            nextTv.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            nextTv.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Creates a new HomeworkAnswerFragment for each position the pager requests and passes the
     * answer as a serializable argument under "homework_answer". The state adapter may destroy
     * off-screen fragments and rebuild them through getItem.
     */
    private static class HomeworkAnswerPagerAdapter extends FragmentStatePagerAdapter {
        private List<HomeworkAnswer> answers;

        public HomeworkAnswerPagerAdapter(FragmentManager fm, List<HomeworkAnswer> homeworkAnswers) {
            super(fm);
            answers = homeworkAnswers;
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns
         * null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty string, so any title strip shows no text.
            return "";
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Fragment getItem(int i) {
            HomeworkAnswerFragment fragment = new HomeworkAnswerFragment();
            Bundle args = new Bundle();
            args.putSerializable("homework_answer", answers.get(i));
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before any handling.
        VdsAgent.onClick(this, v);
        // Taps that Utils.isFastDoubleClick flags are dropped entirely.
        if (!Utils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.icon_back) {
                onBackPressed();
            } else if (id == R.id.tv_front) {
                // At the first question only a toast is shown. Because the else has no braces,
                // restoreCurrentItem runs in both branches, and here it just re-applies the
                // current page.
                if (currentIndex <= 0) {
                    ToastUtils2.show(QuestionAnswerActivity.this, "已经到第一题了");
                } else
                    getHelper().setCurrentIndex(currentIndex - 1);
                restoreCurrentItem();

            } else if (id == R.id.tv_next) {
                // At the last index only a toast is shown; as with the previous button,
                // restoreCurrentItem still runs.
                if (currentIndex >= totalCount - 1) {
                    ToastUtils2.show(QuestionAnswerActivity.this, "已经到最后一题了");
                } else
                    getHelper().setCurrentIndex(currentIndex + 1);
                restoreCurrentItem();
            }
        }
    }
}
