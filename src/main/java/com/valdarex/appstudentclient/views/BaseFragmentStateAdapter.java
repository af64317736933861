/*
 * Serves pages straight from a Fragment list supplied by the caller; the list is held by
 * reference, so the caller changes it and then calls notifyDataSetChanged to update the pager.
 */
package com.valdarex.appstudentclient.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 页面为给定 Fragment 列表的 ViewPager 适配器
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
