/*
 * Outer recommend fragment that shows one tab and one pager page per subject configured for the
 * signed-in member, or an empty-state block when there are none. newInstance stores a source tag
 * in the arguments, and initViews reads it back together with the member's subject ids from
 * SessionManager. lazyLoad then builds the tabs, one RecommendChildFragment per subject, and the
 * adapter, at most once. Pages are changed through the TabLayout listener, and each page change is
 * logged with its subject id.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.presenter.RecommendFPresenter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优选的fragment外层fragment
 */

public class RecommendFragment extends BaseRxFragment<RecommendFPresenter> {

    @Bind(R.id.tab_title)
    TabLayout mTabTitle;
    @Bind(R.id.vp_content)
    ScrollableViewPager mVpContent;
    @Bind(R.id.lin_empty)
    LinearLayout mLinEmpty;
    @Bind(R.id.tv_line_one)
    TextView mTvLineOne;
    @Bind(R.id.tv_line_two)
    TextView mTvLineTwo;
    /**
     * Child pages in subject order, so index i matches tab i and subjectIds index i.
     */
    private List<Fragment> fragments;
    /**
     * Set only when tabs are actually built, so an empty subject list shows the empty view again
     * on later calls instead of returning early.
     */
    private boolean tabsInitialized;
    /**
     * Null unless the member has a subject config with at least one id; it refers to the config's
     * own list object.
     */
    private ArrayList<Integer> subjectIds;
    private String sourceTag;

    public static RecommendFragment newInstance(String sourceTag) {
        Bundle args = new Bundle();
        // Key "a" must match the key read back in initViews.
        args.putString("a", sourceTag);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews() {
        Bundle  bundle = getArguments();
        if (bundle != null) {
            sourceTag = bundle.getString("a");
        }
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);
        mVpContent.setScrollble(false);
        MemberInfo memberInfo = SessionManager.getInstance(getContext()).getMemberInfo();
        if (memberInfo != null && memberInfo.getSubjectConfig() != null && memberInfo.getSubjectConfig().subjectIds.size() > 0) {
            subjectIds = memberInfo.getSubjectConfig().subjectIds;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // lazyLoad can run more than once; returning here prevents duplicate tabs and a second
        // adapter on the same pager.
        if (tabsInitialized){
            return ;
        }

        if(subjectIds == null || subjectIds.size() == 0 ){
            mLinEmpty.setVisibility(View.VISIBLE);
            mTabTitle.setVisibility(View.GONE);
        } else {
            tabsInitialized=true;
            List<String> titles=new ArrayList<>();
            fragments=new ArrayList<>();
            for (int i=0; i<subjectIds.size();i++){
                // Example: ids [2, 5] give tab 0 and tab 1, named from SUBJECT_INFO.getIcon(2) and
                // getIcon(5), each backed by a child fragment for that same id.
                SUBJECT_INFO subjectInfo=SUBJECT_INFO.getIcon(subjectIds.get(i));
                titles.add(subjectInfo.getSubjectName());
                fragments.add(RecommendChildFragment.newInstance("",subjectIds.get(i)));
                // Inserting at index i keeps the tab order equal to the order of fragments handed
                // to the adapter.
                mTabTitle.addTab(mTabTitle.newTab().setText(subjectInfo.getSubjectName()),i);
            }
            FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(),fragments,titles);
            mVpContent.setScrollble(false);
            mVpContent.setAdapter(adapter);
            //keep all subject pages cached
            mVpContent.setOffscreenPageLimit(titles.size());
            mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //subjectid 学科id
                    Map<String,String> info = new HashMap<>();
                    // Position i indexes subjectIds directly, which is valid because pages were
                    // created in that list's order.
                    info.put("subjectid",""+subjectIds.get(i));//学科ID
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click,getPageInfo(),"优选-切换学科",info,"B21-b1-06");//优选-切换学科

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Selecting tab i sets the pager's current item to i; that page change fires
            // onPageSelected above, which logs the switch.
            mTabTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
        }
    }
}
