/*
 * Supplies one subject card per SubjectPlan to a view pager. A plan whose subjectBaseId is 1 gets
 * KillQuestionCardFragment, and any other or null plan gets KillQuestionCardWithoutModeFragment.
 * Fragments are built on first request, cached in an array sized from the list at construction,
 * and given only their index under subjectPlanPosition.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.exam.fragment.KillQuestionCardFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.KillQuestionCardWithoutModeFragment;

import java.util.List;

/**
 * 秒杀模块科目卡片的Adapter
 */

public class KillQuestionAdapter extends FragmentPagerAdapter {

    private List<SubjectPlan> subjectPlans;
    private Fragment[] fragments;

    public KillQuestionAdapter(FragmentManager fm, List<SubjectPlan> subjectPlans) {
        super(fm);
        this.subjectPlans = subjectPlans;
        // The cache size is fixed here; a null list yields an empty cache and a count of zero.
        fragments = new Fragment[subjectPlans == null ? 0 : subjectPlans.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // Each position's fragment is created once and returned from the cache on later calls.
        if(fragments[position] == null) {
            if(subjectPlans.get(position) == null || subjectPlans.get(position).getSubjectBaseId() != 1) {
                fragments[position] = new KillQuestionCardWithoutModeFragment();
            } else {
                fragments[position] = new KillQuestionCardFragment();
            }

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
        // Returning POSITION_NONE makes the pager treat each page as changed whenever
        // notifyDataSetChanged is called, so it rebuilds its pages instead of keeping them by
        // position.
        return POSITION_NONE;
    }
}
