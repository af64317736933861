/*
 * Shows a pager of homework answer explanations, one fragment per answer in the data manager's
 * answer list. The pager starts at the data manager's current answer index and keeps that index in
 * sync. Set-up runs only when the list is non-null. The index lives in the data manager, so page
 * swipes, the previous and next buttons and restoreCurrentItem all read and write the same value.
 * updateIndicator redraws the "n/total" label and greys the previous or next button at either end
 * of the list.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.HomeworkAnswerFragment;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.lang.reflect.Field;
import java.util.List;

public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener {

    private HomeworkAnswerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Zero-based position of the selected page; set by page selection and by restoreCurrentItem
     * from the data manager.
     */
    private int currentIndex;
    /**
     * Size of the answer list, captured once in initQuestions; the bounds in updateIndicator and
     * onClick rely on it.
     */
    private int questionCount;
    private TextView tvFront;
    private TextView tvIndex;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        setPageName("答案解析");
        initQuestions();
    }

    private void initQuestions() {
        // Records the calling page passed in the "front_page" parameter.
        setFrontPage(getStringParam("front_page"));
        // When the list is null, no views are bound and no click listeners are set, so the screen
        // shows no pager.
        if (getDataManager().getHomeworkAnswers() != null) {
            questionCount = getDataManager().getHomeworkAnswers().size();
            initViews();
            restoreCurrentItem();
        }
    }

    private void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_front).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        tvIndex = (TextView) findViewById(R.id.tv_questionIndex);
        tvFront = (TextView) findViewById(R.id.tv_front);
        tvNext = (TextView) findViewById(R.id.tv_next);
        viewPager = (ViewPager) findViewById(R.id.vp_question_answer);

        // The adapter takes the data manager's list as given, and getCount reads its size.
        adapter = new HomeworkAnswerAdapter(getSupportFragmentManager(), getDataManager().getHomeworkAnswers());
        viewPager.setAdapter(adapter);

        //手动通过反射设置初始页，不通过ViewPager默认的方式
        currentIndex = getDataManager().getCurrentAnswerIndex();
        // Writes the stored index into the pager's current-item field before the first layout. Any
        // exception is only printed, and setCurrentItem below still selects the stored index.
        try {
            Field field = viewPager.getClass().getField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Writing the position back keeps the data manager in step with swipes, so a later
                // button press starts from the visible page.
                currentIndex = position;
                getDataManager().setCurrentAnswerIndex(position);
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reads the index from the data manager rather than the field. This is why onClick stores the
     * new index there first and only then calls this method.
     */
    private void restoreCurrentItem() {
        currentIndex = getDataManager().getCurrentAnswerIndex();
        viewPager.setCurrentItem(currentIndex);
        updateIndicator();
    }

    private void updateIndicator() {
        // Example: currentIndex 2 with 5 questions shows "3/5".
        tvIndex.setText((currentIndex + 1) + "/" + questionCount);

        //是否第一题
        if (currentIndex <= 0) {
            tvFront.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            tvFront.setTextColor(getResources().getColor(R.color.main_color));
        }

        //是否最后一题
        if (currentIndex >= questionCount - 1) {
            tvNext.setTextColor(getResources().getColor(R.color.color_686868));
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.icon_back:
                goBack();
                break;
            case R.id.tv_front:
                // At the first question only a toast is shown, and restoreCurrentItem below still
                // runs and reselects the same page.
                if (currentIndex <= 0) {
                    ToastUtils.show(this, "已经到第一题了");
                } else {
                    getDataManager().setCurrentAnswerIndex(currentIndex - 1);
                }
                restoreCurrentItem();
                break;
            case R.id.tv_next:
                if (currentIndex >= questionCount - 1) {
                    ToastUtils.show(this, "已经到最后一题了");
                } else {
                    // The index is stored first. restoreCurrentItem then moves the pager, and
                    // onPageSelected writes the same value again.
                    getDataManager().setCurrentAnswerIndex(currentIndex + 1);
                }
                restoreCurrentItem();
                break;
            default:
                break;
        }
    }

    /**
     * Declared static, so it holds no reference to the activity. As a state pager adapter it can
     * destroy off-screen fragments and later call getItem again for a fresh one.
     */
    private static class HomeworkAnswerAdapter extends FragmentStatePagerAdapter {

        private List<HomeworkAnswer> answers;

        public HomeworkAnswerAdapter(FragmentManager fm, List<HomeworkAnswer> answers) {
            super(fm);
            this.answers = answers;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page has an empty title.
            return "";
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Fragment getItem(int position) {
            HomeworkAnswerFragment fragment = new HomeworkAnswerFragment();
            Bundle bundle = new Bundle();
            // A new fragment and bundle are built on each call, and the answer is passed as a
            // serializable argument under the key "homework_answer".
            bundle.putSerializable("homework_answer", answers.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
