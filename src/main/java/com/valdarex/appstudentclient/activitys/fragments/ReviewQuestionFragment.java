/*
 * Shows one question in review mode as a two-page vertical pager. Page 0 holds the question
 * content, and page 1 hosts one of three child fragments (view answer, my original answer, my
 * revision), chosen by fragmentIndex. onCreateView reads the question at the "position" argument
 * from the ReviewActivity's questions list, binds the views, then wires the pager and the footer
 * tabs. Tapping a tab sets fragmentIndex, restyles the tabs, moves to page 1 and swaps in the
 * matching child fragment. Dragging between pages slides the footer up by up to transferSize.
 * Touches and clicks also tell the activity to hide its question number layout, and tab clicks are
 * logged with the activity's mode and action names.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.valdarex.appstudentclient.activitys.ReviewActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.verticalviewpager.PagerAdapter;
import com.valdarex.appstudentclient.views.verticalviewpager.VerticalViewPager;

/**
 * 回顾复习：查看答案、看我的作答、看我的订正
 * fragment
 */
public class ReviewQuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting activity, cast in onCreateView. The fragment reads its questions list and writes
     * its actionName, so it must be hosted by a ReviewActivity or the cast fails.
     */
    ReviewActivity mActivity;

    @Bind(R.id.verticalViewPager)
    public VerticalViewPager verticalViewPager;

    @Bind(R.id.root)
    RelativeLayout root;

    @Bind(R.id.footer)
    RelativeLayout footer;

    @Bind(R.id.viewAnswer)
    TextView viewAnswer;
    @Bind(R.id.myOldAnswer)
    TextView myOldAnswer;
    @Bind(R.id.myReviseAnswer)
    TextView myReviseAnswer;

    /**
     * The entry at questionIndex in the activity's list, re-read in onResume. setMenuStyle and the
     * adapter's loadUrl read this field each time they run.
     */
    public Question mQuestion;
    private int questionIndex;

    //0：查看答案；1：看我的作答；2：看我的订正
    private int fragmentIndex = 0;

    //mask动画移动距离
    private int transferSize;

    //当前mask位移
    private int currentTransferSize;


    /**
     * Kept as a field so that both the page listener and the footer clicks can ask it to swap the
     * answer fragment.
     */
    private MyFragmentAdapter myFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mActivity and mQuestion must be set before initViews, because the adapter constructor
        // stores mQuestion in the child fragments' arguments and refreshView reads it.
        mActivity = (ReviewActivity) getActivity();
        // The fragment needs an arguments bundle carrying the list index under "position". A
        // missing key reads as 0.
        questionIndex = getArguments().getInt("position");
        mQuestion = mActivity.questions.get(questionIndex);

        View view = inflater.inflate(R.layout.fragment_review_question, container, false);
        // Fills the @Bind fields. The adapter and the listeners set up next use them, so this call
        // must come before initViews.
        ButterKnife.bind(this, view);

        initData();
        initViews();
        refreshView();

        return view;
    }

    /**
     * Empty, so nothing is prepared before the views are set up.
     */
    private void initData() {
    }

    private void initViews() {
        myFragmentAdapter = new MyFragmentAdapter(getActivity());
        verticalViewPager.setAdapter(myFragmentAdapter);
        verticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skips the resting offsets 0 and 1, so that only in-between frames move the
                // footer. The final position is set in onPageScrollStateChanged.
                if (positionOffset != 0 && positionOffset != 1) {
                    // Only the drag between page 0 and page 1 moves the footer, raising it in
                    // proportion to the offset. For example, with transferSize 300 and offset 0.5
                    // the footer sits at -150 px.
                    if (position == 0) {
                        footer.setTranslationY(-transferSize * positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the answer page by swiping restyles the tabs and loads the fragment for
                // the current fragmentIndex, just as a tab tap does.
                if (position == 1) {
                    setMenuStyle();
                    myFragmentAdapter.setAnswerFragment();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On each scroll state change the footer snaps to the end position for the current
                // page: 0 on the question page, -transferSize on the answer page.
                // currentTransferSize stores that position so onResume can restore it.
                if (verticalViewPager.getCurrentItem() == 0) {
                    footer.setTranslationY(0);
                    currentTransferSize = 0;
                } else {
                    footer.setTranslationY(-transferSize);
                    currentTransferSize = -transferSize;
                }
            }
        });

        // The footer's travel distance is Utils.getGoalHeight(100, ...) minus 69 dp in pixels. It
        // is computed after the listener is registered, which is fine because the listener reads
        // it only when a scroll happens.
        transferSize = Utils.getGoalHeight(100, mActivity) - Utils.dipToPxInt(mActivity, 69);

        root.setOnClickListener(this);
        viewAnswer.setOnClickListener(this);
        myOldAnswer.setOnClickListener(this);
        myReviseAnswer.setOnClickListener(this);

        // Returning false still lets the pager handle the touch. The listener only hides the
        // activity's question number layout first.
        verticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mActivity.hidemQuestionNumLayout();
                return false;
            }
        });
    }

    /**
     * When getReviseIsRight() is "2", puts the right-mark icon at the end of the revise tab, next
     * to its tag icon. setBounds is required because setCompoundDrawables draws each drawable
     * within its own bounds.
     */
    private void refreshView() {
        //当前订正答案是否是对的
        if ("2".equals(mQuestion.getReviseIsRight())) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.revise_is_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            Drawable drawableTag = getResources().getDrawable(R.mipmap.home_task1);
            drawableTag.setBounds(0, 0, drawableTag.getMinimumWidth(), drawableTag.getMinimumHeight());

            myReviseAnswer.setCompoundDrawables(drawableTag, null, drawableRight, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the question so later tab styling uses the activity's current entry. It also
        // restores the footer to the position last settled by the scroll listener.
        mQuestion = mActivity.questions.get(questionIndex);
        footer.setTranslationY(currentTransferSize);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that Utils.isFastDoubleClick reports as too close together.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // actionName is cleared first, so a click on root, which matches no case, leaves it empty
        // and nothing is logged below.
        mActivity.actionName = "";
        mActivity.hidemQuestionNumLayout();
        // Each tab sets fragmentIndex (0 answer, 1 original answer, 2 revision) before
        // footerChildViewClickEvent, which reads it.
        switch (v.getId()) {
            case R.id.viewAnswer:
                mActivity.actionName = "点击 看答案";
                fragmentIndex = 0;
                footerChildViewClickEvent();
                break;
            case R.id.myReviseAnswer:
                mActivity.actionName = "点击 我的订正";
                fragmentIndex = 2;
                footerChildViewClickEvent();
                break;
            case R.id.myOldAnswer:
                mActivity.actionName = "点击 我的原始作答";
                fragmentIndex = 1;
                footerChildViewClickEvent();
                break;
        }
        //log
        if (!StringUtils.isEmpty(mActivity.actionName)) {
            LogSystemUtils.i(new LogMsg(mActivity.modeName, mActivity.actionName));
        }
    }

    /**
     * 底部menu事件
     */
    public void footerChildViewClickEvent() {
        // Styles the tabs to match fragmentIndex first, then shows the answer page, then replaces
        // the child fragment with the one for that index.
        setMenuStyle();
        verticalViewPager.setCurrentItem(1);
        myFragmentAdapter.setAnswerFragment();
    }

    /**
     * 底部menu选中状态
     */
    private void setMenuStyle() {

        Drawable drawable;

        // Each tab is styled separately. The tab whose index equals fragmentIndex gets the
        // selected icon, the login_background background and white text. The others get the
        // default icon, a white background and item_task_text_color text.
        if (fragmentIndex == 0) {
            drawable = getResources().getDrawable(R.mipmap.view_answer_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewAnswer.setCompoundDrawables(drawable, null, null, null);
            viewAnswer.setBackgroundResource(R.color.login_background);
            viewAnswer.setTextColor(Color.WHITE);
        } else {
            drawable = getResources().getDrawable(R.mipmap.view_answer_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewAnswer.setCompoundDrawables(drawable, null, null, null);
            viewAnswer.setBackgroundResource(R.color.white);
            viewAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }

        if (1 == fragmentIndex) {
            drawable = getResources().getDrawable(R.mipmap.my_old_answer_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myOldAnswer.setCompoundDrawables(drawable, null, null, null);
            myOldAnswer.setBackgroundResource(R.color.login_background);
            myOldAnswer.setTextColor(Color.WHITE);
        } else {
            drawable = getResources().getDrawable(R.mipmap.my_old_answer_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myOldAnswer.setCompoundDrawables(drawable, null, null, null);
            myOldAnswer.setBackgroundResource(R.color.white);
            myOldAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }

        if (2 == fragmentIndex) {
            drawable = getResources().getDrawable(R.mipmap.home_task2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myReviseAnswer.setCompoundDrawables(drawable, null, null, null);
            myReviseAnswer.setBackgroundResource(R.color.login_background);
            myReviseAnswer.setTextColor(Color.WHITE);
        } else {
            // The unselected revise tab keeps its tag icon and, as in refreshView, adds the right
            // mark when getReviseIsRight() is "2". The selected revise tab shows only the
            // home_task2 icon.
            Drawable drawableTag = getResources().getDrawable(R.mipmap.home_task1);
            drawableTag.setBounds(0, 0, drawableTag.getMinimumWidth(), drawableTag.getMinimumHeight());
            //当前订正题目是否批对
            if ("2".equals(mQuestion.getReviseIsRight())) {
                drawable = getResources().getDrawable(R.mipmap.revise_is_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myReviseAnswer.setCompoundDrawables(drawableTag, null, drawable, null);
            } else {
                myReviseAnswer.setCompoundDrawables(drawableTag, null, null, null);
            }
            myReviseAnswer.setBackgroundResource(R.color.white);
            myReviseAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }
    }

    /**
     * 适配器
     */
    private class MyFragmentAdapter extends PagerAdapter {

        private Context mContext;

        /**
         * The two page views, inflated once and reused by instantiateItem. The array index equals
         * the page position.
         */
        View views[];

        /**
         * Child fragments created on first use and indexed by fragmentIndex, so switching back to
         * a tab reuses the same instance.
         */
        Fragment fragments[];

        /**
         * A single Bundle holding the question, shared as arguments by all three child fragments.
         */
        Bundle args;

        MultiFormatsFileView mQuestionContent;
        TextView tvConnectionTopicTitle;
        LinearLayout answerLayout;

        /**
         * Both pages are inflated without a parent, so they are attached only when instantiateItem
         * adds them to the pager.
         */
        public MyFragmentAdapter(Context mContext) {
            this.mContext = mContext;
            //fragment
            LayoutInflater inflater = LayoutInflater.from(mContext);
            views = new View[]{
                    inflater.inflate(R.layout.fragment_question_content, null, false),
                    inflater.inflate(R.layout.fragment_question_answer, null, false),
            };

            fragments = new Fragment[3];

            args = new Bundle();
            // Captures mQuestion as it is when the adapter is created. The child fragments receive
            // this object.
            args.putSerializable("question", mQuestion);

            initView();
        }

        /**
         * views[0] must contain questionContent and tv_connectionTopicTitle, and views[1] must
         * contain answerLayout, or the lookups below return null.
         */
        private void initView() {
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
            // Fixed at two pages: the question content and the answer area.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call refills the page. Page 0 reloads the content through loadUrl, and page 1
            // swaps in the fragment for the current fragmentIndex.
            View view = views[position];

            if (position == 0) {
                loadUrl();
            } else {
                setAnswerFragment();
            }

            container.addView(view);
            return view;
        }

        /**
         * 加载题目内容
         */
        public void loadUrl() {
            mQuestionContent.setNeedScrollView(true);
            mQuestionContent.setFileContent(mQuestion.getContentImage());

            // The related-question title is only ever made visible here; nothing in this class
            // hides it again.
            if (Constants.IS_RELATED_QUESTION == mQuestion.getIfRelated()) {
                tvConnectionTopicTitle.setVisibility(View.VISIBLE);
                tvConnectionTopicTitle.setText(String.format(getString(R.string.connection_topic_title), mQuestion.getQuestionTitle()));
            }
        }

        /**
         * Creates the fragment for fragmentIndex on first use, then puts it into answerLayout in
         * place of whatever child fragment was there.
         */
        public void setAnswerFragment() {
            Fragment newFragment = null;
            switch (fragmentIndex) {
                case 0://查看答案
                    if (fragments[0] == null) {
                        fragments[0] = new ViewAnswersFragment();
                        fragments[0].setArguments(args);
                    }
                    newFragment = fragments[0];
                    break;
                case 1://我的作答
                    if (fragments[1] == null) {
                        fragments[1] = new MyOldAnswerFragment();
                        fragments[1].setArguments(args);
                    }
                    newFragment = fragments[1];
                    break;
                case 2://我的订正
                    if (fragments[2] == null) {
                        fragments[2] = new MyReviseAnswerFragment();
                        fragments[2].setArguments(args);
                    }
                    newFragment = fragments[2];
                    break;
            }

            // 使用当前Fragment的布局替代answerLayout的控件
            getChildFragmentManager().beginTransaction().replace(answerLayout.getId(), newFragment).commitAllowingStateLoss();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in views[], so instantiateItem can add the same
            // instance back later.
            container.removeView((View) object);
        }
    }

}
