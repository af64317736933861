/*
 * Supplies two pages for one subject: page 0 is a TaskStateFragment and page 1 a
 * KnowledgeStateFragment, each given the subjectBaseId passed to the constructor.
 */
package com.valdarex.appstudentclient.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.activitys.fragments.KnowledgeStateFragment;
import com.valdarex.appstudentclient.activitys.fragments.TaskStateFragment;

/**
 * 任务完成情况与知识掌握情况分页适配器
 */
public class SegmentPageAdapter extends FragmentStatePagerAdapter {

    private int subjectBaseId;

    public SegmentPageAdapter(FragmentManager supportFragmentManager, int subjectBaseId) {
        super(supportFragmentManager);
        this.subjectBaseId = subjectBaseId;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount limits the pager to those two
        // positions.
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                fragment = new TaskStateFragment();
                args.putInt("subjectBaseId", subjectBaseId);
                break;
            case 1:
                fragment = new KnowledgeStateFragment();
                args.putInt("subjectBaseId", subjectBaseId);
                break;
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases in getItem.
        return 2;
    }
}
