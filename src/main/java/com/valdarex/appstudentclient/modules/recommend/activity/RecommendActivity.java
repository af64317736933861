/*
 * Shows one or two practice pages in a pager that cannot be swiped, with two tab headers and two
 * underline views that mark the current page. initViews always puts the weak-practice page first,
 * and adds a RecommendFragment as a second page when the member's isArea flag is set, or else when
 * the student's grade id is set and is neither "3" nor "6". Pages change through the header clicks
 * or through the start intent's "a" extra. The page-change listener moves the underline and logs a
 * click event for page B21 on each page change.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.fragment.RecommendFragment;
import com.valdarex.appstudentclient.modules.recommend.fragment.WeakPracticeFragment;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class RecommendActivity extends BaseRxActivity{
    @Bind(R.id.vp_content)
    ScrollableViewPager mVpContent;
    @Bind(R.id.line_ruoxiang)
    LinearLayout mLineRuoxiang;
    @Bind(R.id.view_ruoxiang)
    View mViewRuoxiang;
    @Bind(R.id.line_youxuan)
    LinearLayout mLineYouxuan;
    @Bind(R.id.view_youxuan)
    View mViewYouxuan;

    private FragmentTabAdapter mTabAdapter;

    /**
     *
     * @param tab 1：优选练习（若有）；否则：弱项练习
     */
    public static void start(Context context,int tab, String frontPage) {
        // The tab value goes under key "a", which initViews reads to choose the opening page.
        Intent starter = new Intent(context, RecommendActivity.class);
        starter.putExtra("a", tab);
        starter.putExtra("front_page", frontPage);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initViews() {

        // fragments and titles are filled in step, so index i of each describes the same page; the
        // tab code treats index 0 as weak practice and index 1 as the second page.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();//标题
        fragments.add(WeakPracticeFragment.newInstance());
        titles.add("弱项练习");
        MemberInfo memberInfo = SessionManager.getInstance(this).getMemberInfo();
        // A null member info counts as not isArea and falls through to the grade check.
        if (memberInfo != null ? memberInfo.isArea() : false) {
            fragments.add(RecommendFragment.newInstance("EARLY"));
            // The second header and the first page's underline are made visible only on the paths
            // that add a second page.
            mLineYouxuan.setVisibility(View.VISIBLE);
            mViewRuoxiang.setVisibility(View.VISIBLE);
            titles.add( "优选练习");

        } else {
            // 年级 "3"、"6" 不显示优选练习
            if (getHelper().getStudentInfo().getBaseGradeId() == null || getHelper().getStudentInfo().getBaseGradeId().equals("3") || getHelper().getStudentInfo().getBaseGradeId().equals("6")) {
            } else {
                // Reached only when the grade id is non-null and is neither "3" nor "6"; the empty
                // branch above leaves a single page.
                fragments.add(RecommendFragment.newInstance("EARLY"));
                mLineYouxuan.setVisibility(View.VISIBLE);
                mViewRuoxiang.setVisibility(View.VISIBLE);
                titles.add( "优选练习");
            }

        }

        mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        // With swiping turned off, pages change only through setCurrentItem, called from the
        // header clicks or for the start tab.
        mVpContent.setScrollble(false);

        mVpContent.setAdapter(mTabAdapter);
        // This listener is set before the start-tab setCurrentItem below, so opening on page 1
        // also fires it and gets logged.
        mVpContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabAdapter.setCurrentPosition(position);
                if(position == 0){
                    mViewRuoxiang.setVisibility(View.VISIBLE);
                    mViewYouxuan.setVisibility(View.INVISIBLE);
                }else if(position == 1){
                    mViewRuoxiang.setVisibility(View.INVISIBLE);
                    mViewYouxuan.setVisibility(View.VISIBLE);
                }
                // Position 0 logs the weak-practice label with B21-b1-01; any other position logs
                // the other label with B21-b1-02.
                LogSystemUtils.getInstance(RecommendActivity.this).i(LogEventEnum.Click,getPageInfo(),position == 0 ? "弱项练习按钮": "优选练习按钮",null,
                        position == 0 ? "B21-b1-01" : "B21-b1-02");
            }
        });

        // Opens on page 1 only when tab is 1 and a second page was added; for example, tab 1 with
        // a single title leaves page 0 showing.
        if(getIntent().getIntExtra("a",0) == 1 && titles.size() > 1){
            mVpContent.setCurrentItem(1);
            mViewRuoxiang.setVisibility(View.INVISIBLE);
            mViewYouxuan.setVisibility(View.VISIBLE);
        }

        // The header clicks toggle the underlines themselves because setCurrentItem on the page
        // already showing fires no page-selected event.
        mLineRuoxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVpContent.setCurrentItem(0);
                mViewRuoxiang.setVisibility(View.VISIBLE);
                mViewYouxuan.setVisibility(View.INVISIBLE);
            }
        });
        mLineYouxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVpContent.setCurrentItem(1);
                mViewRuoxiang.setVisibility(View.INVISIBLE);
                mViewYouxuan.setVisibility(View.VISIBLE);
            }
        });

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Back goes through onBackPressed, so any handling the base activity adds there also
        // applies.
        onBackPressed();
    }

    @Override
    public String getPageName() {
        // Page name B21 is also the prefix of the log codes used for the two tabs.
        return "B21";
    }
}
