/*
 * Shows the micro-lesson screen for one module, with one tab per subject configured for the
 * signed-in member. launch packs the module into the intent, and initViews reads it back.
 * initViews then builds a WeiKeFragment for each subject id and gives the fragments and their
 * titles to a pager that follows the tab bar. When there are no subject ids, an empty-state view
 * is shown instead.
 */
package com.valdarex.appstudentclient.modules.weike.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.ModuleBean;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.weike.fragment.WeiKeFragment;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目详情列表
 */
public class ModuleDetialActivity extends BaseRxActivity<BasePresenter> {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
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
    private ArrayList<Integer> subjectIds;
    private List<Fragment> fragments;
    private ModuleBean.ModuleListBean module;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_detail;
    }

    /**
     * A null bean shows a toast and starts nothing. The "a" extra key must match the key initViews
     * reads.
     */
    public static void launch(Context mContext, ModuleBean.ModuleListBean bean, String FRONT_PAGE) {
        if (bean == null) {
            ToastUtils.show(mContext, "暂无详情");
            return;
        }
        Intent intent = new Intent(mContext, ModuleDetialActivity.class);
        intent.putExtra("a", bean);
        intent.putExtra("front_page", FRONT_PAGE);
        mContext.startActivity(intent);
    }

    @Override

    protected void initViews() {
        mTvTitle.setText("微课");
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);
        setPageName("B27");
        module = (ModuleBean.ModuleListBean) getIntent().getSerializableExtra("a");
        MemberInfo info = SessionManager.getInstance(this).getMemberInfo();
        // Ids are taken only from a non-empty list, so otherwise subjectIds stays null and the
        // check below shows the empty view.
        if (info != null && info.getSubjectConfig() != null && info.getSubjectConfig().subjectIds.size() > 0) {
            subjectIds = info.getSubjectConfig().subjectIds;
        }
        if (subjectIds == null || subjectIds.size() == 0) {
            mLinEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mLinEmpty.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles, fragments and tabs are added at the same index i, so tab position i selects the
        // fragment for subjectIds[i]. For example, ids [3, 5] give tab 0 for subject 3 and tab 1
        // for subject 5.
        for (int i = 0; i < subjectIds.size(); i++) {
            SUBJECT_INFO subject_info = SUBJECT_INFO.getIcon(subjectIds.get(i));
            titles.add(subject_info.getSubjectName());
            fragments.add(WeiKeFragment.newInstance(module, subjectIds.get(i)));
            mTabTitle.addTab(mTabTitle.newTab().setText(subject_info.getSubjectName()), i);
        }
        FragmentTabAdapter mAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        // Swiping is turned off, so pages change only through tab selection via the listener added
        // below. The offscreen limit equals the tab count, so every subject's page stays loaded
        // while switching.
        mVpContent.setScrollble(false);
        mVpContent.setAdapter(mAdapter);
        mVpContent.setOffscreenPageLimit(titles.size());
        mTabTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
    }


    /**
     * Back arrow; its click reaches this method through the binder's debouncing listener.
     */
    @OnClick({R.id.tv_left})
    public void onViewClicked() {
        onBackPressed();
    }
}
