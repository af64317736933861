/*
 * Presents one question for review as a two-page vertical pager. Page 0 holds the question
 * content; page 1 holds a child fragment that shows either the full answer or the student's
 * revision. Footer tab clicks and swipes to page 1 both go through fragmentIndex, setMenuStyle and
 * the adapter's setAnswerFragment, so the highlighted tab and the shown child stay in step. While
 * the pager scrolls away from page 0 the footer slides up by transferSize, and it stays there
 * while page 1 is shown. Touches and clicks also ask the hosting ExerciseReviewActivity to hide
 * its question-number layout.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ExerciseReviewActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.verticalviewpager.PagerAdapter;
import com.valdarex.appstudentclient.views.verticalviewpager.VerticalViewPager;

/**
 * 复习题目看答案的页面
 */
public class ExerciseReviewQuestionFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the "question" argument; the adapter hands this same object to every child
     * fragment it creates.
     */
    private Question mQuestion;
    @Bind(R.id.verticalViewPager)
    VerticalViewPager verticalViewPager;

    private MyFragmentAdapter myFragmentAdapter;

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.footer)
    RelativeLayout footer;
    @Bind(R.id.viewAnswer)
    TextView viewAnswer;
    @Bind(R.id.myReviseAnswer)
    TextView myReviseAnswer;
    /**
     * Chooses the child fragment for page 1 and which footer tab is highlighted. Only the tab
     * clicks set it, so a swipe reuses the last choice, starting from 0.
     */
    private int fragmentIndex = 0;//0:查看答案  1:查看我的批改

    ExerciseReviewActivity mActivity;

    private int transferSize;
    /**
     * Last settled footer offset, either 0 or -transferSize; onResume reapplies it.
     */
    private int currentTransferSize;//记录现在菜单栏位于什么位置
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (ExerciseReviewActivity) getActivity();
        mQuestion = (Question) getArguments().getSerializable("question");
        View view = inflater.inflate(R.layout.fragment_exercise_review_question, container, false);
        ButterKnife.bind(this, view);
        initData();
        initViews();
        refreshView();
        return view;
    }

    private void initData() {

    }

    private void initViews() {

        myFragmentAdapter = new MyFragmentAdapter(getActivity());
        verticalViewPager.setAdapter(myFragmentAdapter);
        verticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets of 0 and 1 mean no partial scroll, so only mid-scroll values from page 0
                // move the footer. E.g. with transferSize 200 px and an offset of 0.25, the footer
                // is shifted up 50 px, following the page.
                if (positionOffset != 0f && positionOffset != 1) {
                    if (position == 0) {
                        footer.setTranslationY(-transferSize * positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                /** 翻至第二页就刷新现在内容 **/
                if (position == 1) {
                    setMenuStyle();
                    // The child is replaced even if the same index was already showing, so every
                    // arrival on page 1 rebuilds it.
                    myFragmentAdapter.setAnswerFragment();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /** 停在第一页时菜单栏复位，否则菜单栏上移 **/
                if (verticalViewPager.getCurrentItem() == 0) {
                    footer.setTranslationY(0);
                    currentTransferSize = 0;
                } else {
                    footer.setTranslationY(-transferSize);
                    currentTransferSize = -transferSize;
                }
            }
        });
        // The footer moves by the difference of these two Utils results. The value is set here,
        // after the listener is attached but before any scroll can reach it.
        transferSize = Utils.getGoalHeight(100, mActivity) - Utils.dipToPxInt(mActivity, 69);
        root.setOnClickListener(this);
        viewAnswer.setOnClickListener(this);
        myReviseAnswer.setOnClickListener(this);

        // Returning false lets the pager still handle the touch as a swipe after the layout is
        // hidden.
        verticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActivity.hidemQuestionNumLayout();
                return false;
            }
        });
    }

    private void refreshView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the last settled offset; it stays 0 until the pager first settles.
        footer.setTranslationY(currentTransferSize);
    }


    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one, as judged by
        // Utils.isFastDoubleClick, is dropped whole, including the hide call. A click on root only
        // hides the question-number layout.
        if (!Utils.isFastDoubleClick()) {
            mActivity.hidemQuestionNumLayout();
            switch (v.getId()) {
                case R.id.viewAnswer:
                    this.fragmentIndex = 0;
                    footerChildViewClickEvent();
                    break;
                case R.id.myReviseAnswer:
                    this.fragmentIndex = 1;
                    footerChildViewClickEvent();
                    break;
            }
        }
    }

    /**
     * 点击底部子view事件
     */
    public void footerChildViewClickEvent() {
        // Styles the tabs first, then moves to page 1 and swaps in the child. setCurrentItem may
        // also fire onPageSelected, which repeats the same two steps.
        setMenuStyle();
        verticalViewPager.setCurrentItem(1);
        myFragmentAdapter.setAnswerFragment();
    }

    /**
     * 设置底部各个子view的样式
     */
    private void setMenuStyle() {

        // Each tab gets either its selected or its default icon, background and text colour. Both
        // branches test the same index, so exactly one tab is highlighted.
        if (fragmentIndex == 0) {//选中时
            Drawable drawable = getResources().getDrawable(R.mipmap.view_answer_selected);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewAnswer.setCompoundDrawables(drawable, null, null, null);
            viewAnswer.setBackgroundResource(R.color.login_background);
            viewAnswer.setTextColor(0xFFffffff);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.view_answer_default);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewAnswer.setCompoundDrawables(drawable, null, null, null);
            viewAnswer.setBackgroundResource(R.color.white);
            viewAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }

        if (1 == fragmentIndex) {//选中时
            Drawable drawable = getResources().getDrawable(R.mipmap.home_task2);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myReviseAnswer.setCompoundDrawables(drawable, null, null, null);
            myReviseAnswer.setBackgroundResource(R.color.login_background);
            myReviseAnswer.setTextColor(0xFFffffff);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.home_task1);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myReviseAnswer.setCompoundDrawables(drawable, null, null, null);
            myReviseAnswer.setBackgroundResource(R.color.white);
            myReviseAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }
    }


    /**
     * Fixed two-page adapter over views inflated once in its constructor. Both pages keep the same
     * view objects across instantiate and destroy, and instantiateItem refills them from mQuestion
     * each time.
     */
    private class MyFragmentAdapter extends PagerAdapter {
        private Context mContext;
        /**
         * Index 0 is the question content; index 1 is the answer page, whose answerLayout hosts
         * the child fragment.
         */
        View[] views;

        public MyFragmentAdapter(Context context) {
            this.mContext = context;
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            views = new View[]{
                    layoutInflater.inflate(R.layout.fragment_question_content, null, false),
                    layoutInflater.inflate(R.layout.fragment_question_answer, null, false)
            };
            initView();
        }

        MultiFormatsFileView mQuestionContent;
        LinearLayout answerLayout;
        TextView tvConnectionTopicTitle;

        private void initView() {
            // These lookups run in the constructor, so the fields already exist before
            // instantiateItem or setAnswerFragment uses them.
            mQuestionContent = (MultiFormatsFileView) views[0].findViewById(R.id.questionContent);
            tvConnectionTopicTitle = (TextView) views[0].findViewById(R.id.tv_connectionTopicTitle);
            mQuestionContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActivity.hidemQuestionNumLayout();
                    return false;
                }
            });
            answerLayout = (LinearLayout) views[1].findViewById(R.id.answerLayout);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views[position];
            // The related-question title is only ever made visible, never hidden again; its text
            // is the question title formatted into a string resource.
            if (position == 0) {
                mQuestionContent.setNeedScrollView(true);
                mQuestionContent.setFileContent(mQuestion.getContentImage());
                if (Constants.IS_RELATED_QUESTION == mQuestion.getIfRelated()) {//如果是关联题
                    tvConnectionTopicTitle.setVisibility(View.VISIBLE);
                    tvConnectionTopicTitle.setText(String.format(getString(R.string.connection_topic_title), mQuestion.getQuestionTitle()));
                }
            } else {
                setAnswerFragment();
            }

            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化时总是重新创建页面
            return POSITION_NONE;
        }

        /**
         * Builds a new child for fragmentIndex, 0 for full answers and 1 for the revision, and
         * passes mQuestion under the "question" key that each child reads. It then replaces
         * whatever is in answerLayout through the child fragment manager. commitAllowingStateLoss
         * keeps the commit from throwing when a pager callback runs after the state has been
         * saved.
         */
        public void setAnswerFragment() {
            Fragment fragment = null;
            switch (fragmentIndex) {
                case 0:
                    fragment = new ExerciseViewAnswersFragment();
                    break;
                case 1:
                    fragment = new ExerciseMyReviseAnswerFragment();
                    break;
            }
            Bundle arg = new Bundle();
            arg.putSerializable("question", mQuestion);
            fragment.setArguments(arg);
            getChildFragmentManager().beginTransaction().replace(answerLayout.getId(), fragment).commitAllowingStateLoss();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the array keeps it so it can be reused when the page comes
            // back.
            container.removeView((View) object);
        }
    }
}
