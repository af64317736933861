/*
 * Pages through the answers to a set of holiday homework questions, with one fragment per question
 * id. initViews builds the fragments from the QUESTIONS extra, opens the pager at POSITION and
 * draws the paging controls; after that, updatePageButtons runs whenever a page is selected. The
 * previous and next controls move one page at a time, and each move is logged with the id of the
 * question shown when tapped.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.fragment.HolidayWorkFragment;
import com.valdarex.appstudentclient.views.ViewPagerSlide;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 假期作业答案查询页面
 */
public class HolidayWorkAnswerActivity extends BaseRxActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.tv_left)
    TextView mBackTv;//返回

    @Bind(R.id.vp_notebook)
    ViewPagerSlide mVpContent;

    @Bind(R.id.tv_all)
    TextView mAllQuestionNumTv;

    @Bind(R.id.tv_current_num)
    TextView mCurrentNumTv;

    @Bind(R.id.tv_previous_page)
    TextView mPreviousPageTv;

    @Bind(R.id.tv_next_page)
    TextView mNextPageTv;


    /**
     * Parallel lists for the pager adapter: entry i of each belongs to questionIds[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private FragmentTabAdapter pagerAdapter;
    /**
     * Ids from the QUESTIONS extra; its length is the page count used in the last-page checks.
     */
    private long[] questionIds;

    /**
     * POSITION is the index of the question to open first; the ids array is passed whole and sets
     * the number of pages.
     */
    public static void start(Context context, String front_page, int position, long[] questionIds,String year,String month) {
        Intent starter = new Intent(context, HolidayWorkAnswerActivity.class);
        starter.putExtra("POSITION",position);
        starter.putExtra("QUESTIONS", questionIds);
        starter.putExtra("YEAR", year);
        starter.putExtra("MONTH", month);
        starter.putExtra("front_page",front_page);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_holiday_work_answer;
    }

    @Override
    protected void initViews() {
        setPageName("D14");
        mTitleTv.setText("试题详情");
        // Expects the QUESTIONS extra as start sets it.
        questionIds = getIntent().getLongArrayExtra("QUESTIONS");

        for (int i=0;i<questionIds.length;i++){
            HolidayWorkFragment fragment= new HolidayWorkFragment();
            fragment.setWorkParams(questionIds[i],getStringParam("YEAR"),getStringParam("MONTH"));
            fragments.add(fragment);
            // Titles are just the indexes as text: "0", "1" and so on.
            tabTitles.add(i+"");
        }

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments,tabTitles);
        mVpContent.setAdapter(pagerAdapter);

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpContent.setSlide(false);
        // Jumps to the requested question without animation. updatePageButtons is then called
        // directly, because selecting the page that is already current, such as index 0 on a fresh
        // pager, does not report a page change.
        mVpContent.setCurrentItem(getIntParam("POSITION",0),false);
        updatePageButtons();

        mBackTv.setOnClickListener(this);
        mPreviousPageTv.setOnClickListener(this);
        mNextPageTv.setOnClickListener(this);
    }

    /**
     * Dims the previous control on the first page and the next control on the last page, and shows
     * the normal colour and icon otherwise; with a single question, both are dimmed. The counter
     * is 1-based, so index 2 of 5 questions shows 3 and /5.
     */
    private void updatePageButtons() {
        if(mVpContent.getCurrentItem()==0){
            mPreviousPageTv.setTextColor(Color.parseColor("#999999"));
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_previous_page_default);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the icon would be drawn with empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPreviousPageTv.setCompoundDrawables(drawable,null,null,null);
        }else {
            mPreviousPageTv.setTextColor(Color.parseColor("#4a4a4a"));
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_previous_page);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPreviousPageTv.setCompoundDrawables(drawable,null,null,null);
        }

        if(mVpContent.getCurrentItem()+1==questionIds.length){
            mNextPageTv.setTextColor(Color.parseColor("#999999"));
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_next_page_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNextPageTv.setCompoundDrawables(null,null,drawable,null);
        }else {
            mNextPageTv.setTextColor(Color.parseColor("#4a4a4a"));
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_next_page);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNextPageTv.setCompoundDrawables(null,null,drawable,null);
        }

        mAllQuestionNumTv.setText("/"+fragments.size());
        mCurrentNumTv.setText(""+(mVpContent.getCurrentItem()+1));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Map<String,String> map = new HashMap<>();
        // The id logged is that of the question shown before the move.
        if (mVpContent.getCurrentItem() < questionIds.length) {
            map.put("iid",questionIds[mVpContent.getCurrentItem()]+"");
        }
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_previous_page:
                // Moves only when not already at the edge, and logs only when it moves; the
                // pager's page-change callback then refreshes the controls.
                if(mVpContent.getCurrentItem()!=0) {
                    mVpContent.setCurrentItem(mVpContent.getCurrentItem()-1);
                    LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(),
                            "上一题按钮",
                            map,
                            "D14-03");
                }
                break;
            case R.id.tv_next_page:
                // tabTitles has one entry per question, so this is the last-page check.
                if(mVpContent.getCurrentItem()!=tabTitles.size()-1) {
                    mVpContent.setCurrentItem(mVpContent.getCurrentItem()+1);
                    LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(),
                            "下一题按钮",
                            map,
                            "D14-04");
                }
                break;
        }

    }
}
