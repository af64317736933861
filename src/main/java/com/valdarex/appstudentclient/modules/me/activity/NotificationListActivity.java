/*
 * Shows a notification screen with three DownloadLinkFragment pages in a pager driven by a tab
 * layout, and asks NotificationListController for notices when created. initFragments builds the
 * pages and the adapter before that request starts, so refreshView, which notifies the adapter,
 * finds it already set.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.me.controllers.NotificationListController;
import com.valdarex.appstudentclient.modules.me.fragment.DownloadLinkFragment;
import com.valdarex.appstudentclient.views.ScrollableViewPager;
import com.valdarex.baselibrary2.utils.Utils;

import java.util.ArrayList;

/**
 * Function:通知列表
 */

public class NotificationListActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ScrollableViewPager viewPager;
    private FragmentTabAdapter tabAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initViews();
        initFragments();
        bindListeners();
        // 取服务器的通知，新的存入本地
        new NotificationListController(this).requestGetNoticeDetails();
    }

    //初始化控件
    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ScrollableViewPager) findViewById(R.id.view_pager);
    }

    //注册监听事件
    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);

    }

    //设置页面属性
    private void initFragments() {
        setPageName("B6");
        fragments = new ArrayList<>();
        fragments.add(DownloadLinkFragment.newInstance(true));
        fragments.add(DownloadLinkFragment.newInstance(false));
        fragments.add(DownloadLinkFragment.newInstance(false));

        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(tabAdapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScrollble(false);
        // Selecting a tab moves the pager to the same index; no page-change listener is added to
        // the pager, so only this tab-to-pager direction is linked here.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    // 收到新通知后刷新各页
    public void refreshView() {
        // Asks the pager to refresh its pages through the adapter built in initFragments.
        tabAdapter.notifyDataSetChanged();
    }

    //点击事件获取
    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }
}
