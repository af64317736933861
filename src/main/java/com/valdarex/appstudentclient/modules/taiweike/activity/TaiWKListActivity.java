/*
 * Shows one tab per subject in the member's subject configuration, each backed by a TaiWKFragment
 * inside a non-swipeable pager, or an empty-state panel when no subjects are configured. The views
 * are bound through the @Bind fields, and initViews builds the tabs, fragments and adapter in
 * matching order so tab i shows page i.
 */
package com.valdarex.appstudentclient.modules.taiweike.activity;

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
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.taiweike.fragment.TaiWKFragment;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public class TaiWKListActivity extends BaseRxActivity {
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
    /**
     * Stays null unless the member's subject configuration has at least one id.
     */
    private ArrayList<Integer> subjectIds;
    private List<Fragment> fragments;
    /**
     * Starts the screen with the given value stored in the "front_page" extra.
     */
    public static void launch(Context context,String frontPage){
        Intent intent = new Intent(context,TaiWKListActivity.class);
        intent.putExtra("front_page",frontPage);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_taiwk_list;
    }

    @Override
    protected void initViews() {
        setPageName("B34");
        mTvTitle.setText("泰微课");
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);
        MemberInfo memberInfo = SessionManager.getInstance(this).getMemberInfo();
        // Each link of the chain is checked, so a missing member, config or empty list leads to
        // the empty state.
        if (memberInfo != null && memberInfo.getSubjectConfig() != null && memberInfo.getSubjectConfig().subjectIds.size() > 0) {
            subjectIds = memberInfo.getSubjectConfig().subjectIds;
        }
        if (subjectIds == null || subjectIds.size() == 0) {
            mLinEmpty.setVisibility(View.VISIBLE);
            // Returns before any tab, fragment or adapter is created.
            return;
        } else {
            mLinEmpty.setVisibility(View.GONE);
            List<String> titles = new ArrayList<>();
            fragments = new ArrayList<>();
            for (int i = 0; i < subjectIds.size(); i++) {
                // The subject name for each id comes from SUBJECT_INFO and serves as both the
                // pager title and the tab text.
                SUBJECT_INFO info = SUBJECT_INFO.getIcon(subjectIds.get(i));
                titles.add(info.getSubjectName());
                // Each fragment is created with only the activity; no subject id is passed to it
                // here.
                fragments.add(TaiWKFragment.newInstance(this));
                mTabTitle.addTab(mTabTitle.newTab().setText(info.getSubjectName()), i);
            }
            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
            // With swiping off, pages change only through the tab listener below.
            mVpContent.setScrollble(false);
            mVpContent.setAdapter(adapter);
            // The limit equals the page count, so every subject page stays loaded once created.
            mVpContent.setOffscreenPageLimit(titles.size());
            //将TabLayout与ViewPager绑定在一起
            mTabTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        // The back button behaves like the system back key.
        onBackPressed();
    }
}
