/*
 * Weak-practice page that first decides, from the member's menu config and member flag, whether to
 * show subject tabs or an empty or upsell message. It then builds one tab per subject, with a
 * WeakPracticeAdapter supplying the pages. initViews caches the subject ids once, while lazyLoad
 * re-reads the member on every call, so the visible state follows the member's current access. Tab
 * construction happens at most once, guarded by tabsInitialized. Tab taps drive the pager, and
 * each page change logs the selected subject id.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.adapter.WeakPracticeAdapter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeakPracticeFragment extends BaseRxFragment<BasePresenter> {

    /**
     * True once tabs and adapter exist; later lazyLoad calls then only restore visibility.
     */
    private boolean tabsInitialized;
    /**
     * Null unless the member had at least one subject id when initViews ran; it is not refreshed
     * in lazyLoad.
     */
    private ArrayList<Integer> subjectIds;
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

    public static WeakPracticeFragment newInstance() {
        WeakPracticeFragment fragment = new WeakPracticeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weak_practice;
    }

    @Override
    protected void initViews() {
        mVpContent.setScrollble(false);
        MemberInfo memberInfo = SessionManager.getInstance(getContext()).getMemberInfo();
        if (memberInfo != null && memberInfo.getSubjectConfig() != null && memberInfo.getSubjectConfig().subjectIds.size() > 0) {
            subjectIds = memberInfo.getSubjectConfig().subjectIds;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        //如果是无权限用户，则直接显示无权限提示
        MemberInfo memberInfo = SessionManager.getInstance(getContext()).getMemberInfo();
        // Order of checks: if rxlx is on, the tab path is taken. Otherwise, a missing member or
        // any flag other than 1 gets the empty block and returns. A flag of 1 also reaches the tab
        // path.
        if (memberInfo != null && memberInfo.getMenuConfig().isRxlx()) {//入学练习已开通
            mTvLineOne.setText("空空如也~");
            mTvLineTwo.setVisibility(View.GONE);
        } else if (memberInfo == null || 1 != memberInfo.getMemberFlag()) {
            mLinEmpty.setVisibility(View.VISIBLE);
            mTabTitle.setVisibility(View.GONE);
            //所在区域未开通该服务
            if (memberInfo != null && !memberInfo.getMenuConfig().isWptf() && memberInfo.getMemberFlag() == 3) {
                mTvLineOne.setText("您所在的区域还未开通该服务，\n感谢您的理解和支持！");
                mTvLineTwo.setVisibility(View.GONE);
            } else {
                //针对薄弱知识点生成名校精题\n开通王牌提分即可获取
                mTvLineOne.setText("针对薄弱知识点生成名校精题\n开通王牌提分即可获取");
                //去开通
                mTvLineTwo.setText("去开通");
                mTvLineTwo.setVisibility(View.VISIBLE);
            }
            // Attached in both sub-branches, but a GONE view receives no taps, so it only acts in
            // the upsell case.
            mTvLineTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is passed to VdsAgent before the jump to the promotion screen.
                    VdsAgent.onClick(this, v);
                    ImageUrlHelper.jump2KingPromoteActivity(getContext());
                }
            });
            // Returning leaves tabsInitialized false, so the tabs are built on a later call once
            // the member's state allows it.
            return;
        } else {
            mTvLineOne.setText("空空如也~");
            mTvLineTwo.setVisibility(View.GONE);
        }
        // An earlier no-access call may have hidden the tabs and shown the empty block, so
        // visibility is reset before returning.
        if (tabsInitialized) {
            mLinEmpty.setVisibility(View.GONE);
            mTabTitle.setVisibility(View.VISIBLE);
            return;
        }
        if (subjectIds == null || subjectIds.size() == 0) {
            mLinEmpty.setVisibility(View.VISIBLE);
            mTabTitle.setVisibility(View.GONE);
        } else {
            mLinEmpty.setVisibility(View.GONE);
            mTabTitle.setVisibility(View.VISIBLE);
            tabsInitialized = true;
            //设置tab
            List<String> titles = new ArrayList<>();
            // Example: ids [3, 1] add tab 0 for subject 3 and tab 1 for subject 1, the same order
            // the adapter receives in subjectIds.
            for (int i = 0; i < subjectIds.size(); i++) {
                SUBJECT_INFO subjectInfo = SUBJECT_INFO.getIcon(subjectIds.get(i));
                titles.add(subjectInfo.getSubjectName());
                mTabTitle.addTab(mTabTitle.newTab().setText(subjectInfo.getSubjectName()), i);
            }
            //设置Fragment
            WeakPracticeAdapter fragmentTabAdapter = new WeakPracticeAdapter(getActivity(), subjectIds, getPageInfo());
            // Tab selection sets the pager's current item, which fires onPageSelected below.
            mTabTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
            mVpContent.setAdapter(fragmentTabAdapter);
            mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //subjectid 学科id
                    Map<String,String> info = new HashMap<>();
                    // Position i indexes subjectIds, which lines up because tabs and adapter share
                    // that list's order.
                    info.put("subjectid",""+subjectIds.get(i));//学科ID
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click,getPageInfo(),"弱项-切换学科",info,"B21-b1-03");//弱项-切换学科
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }
}
