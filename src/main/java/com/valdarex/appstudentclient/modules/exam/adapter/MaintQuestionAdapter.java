/*
 * Supplies one MaintQuestionCardFragment per SubjectPlan to a state-saving pager, passing each
 * fragment only its index under subjectPlanPosition. Fragments are kept in an array indexed by
 * position, and getItem grows that array when asked for a position beyond its length.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.exam.fragment.MaintQuestionCardFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 科目卡片的Adapter
 */

public class MaintQuestionAdapter extends FragmentStatePagerAdapter {

    private List<SubjectPlan> subjectPlans;
    /**
     * Caches fragments by position even though the state pager can destroy and restore them; the
     * cache grows when the list gains items.
     */
    private MaintQuestionCardFragment[] fragments;

    public MaintQuestionAdapter(FragmentManager fm, List<SubjectPlan> subjectPlans) {
        super(fm);
        this.subjectPlans = subjectPlans;
        fragments = new MaintQuestionCardFragment[subjectPlans == null ? 0 : subjectPlans.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // If the list grew after construction, the cache grows to cover the request: with 3 cached
        // slots and 5 plans, getItem(3) copies into 5 slots, and the new slots stay null until
        // requested.
        if (position >= fragments.length) {
            fragments = Arrays.copyOf(fragments, Math.max(position + 1, getCount()));
        }
        if(fragments[position] == null) {
            fragments[position] = new MaintQuestionCardFragment();
            Bundle args = new Bundle();
            args.putInt("subjectPlanPosition", position);
            fragments[position].setArguments(args);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return subjectPlans == null ? 0 : subjectPlans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a changed
        // plan list is reflected in the pages.
        return POSITION_NONE;
    }
}
