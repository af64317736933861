package com.valdarex.appstudentclient.modules.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, with one title per page; the page the host selected last is
 * kept as the current position. Each page is known by its own fragment, so a new adapter with new
 * fragments shows them instead of the pager's earlier ones.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;
    private int currentPosition;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The fragment's own identity is the id, so new fragments at old positions are created,
        // not taken from the FragmentManager.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every page has a null title.
        return titles == null ? null : titles.get(position);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        // Only recorded here; the host has to keep it in step with the pager.
        this.currentPosition = currentPosition;
    }

    public Fragment getCurrentFragment() {
        // currentPosition must lie within the list.
        return fragments.get(currentPosition);
    }
}
