/*
 * Pages one MaintQuestionCardFragment per subject plan. Each fragment is created on first request,
 * cached in an array sized from the plan list at construction, and given its page index as
 * subjectPlanPosition.
 */
package com.valdarex.appstudentclient.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.activitys.fragments.MaintQuestionCardFragment;
import com.valdarex.appstudentclient.beans.SubjectPlan;

import java.util.List;

/**
 * 按科目计划分页的题卡适配器
 */
public class MaintQuestionAdapter extends FragmentStatePagerAdapter {

    private MaintQuestionCardFragment[] fragments;
    private List<SubjectPlan> subjectPlans;

    public MaintQuestionAdapter(FragmentManager supportFragmentManager, List<SubjectPlan> subjectPlans) {
        super(supportFragmentManager);
        this.subjectPlans = subjectPlans;
        // The array length is fixed here, and getItem indexes it directly, so requested positions
        // must stay below the plan count given at construction.
        this.fragments = new MaintQuestionCardFragment[null==subjectPlans?0:subjectPlans.size()];
    }

    @Override
    public Fragment getItem(int position) {

        if (null == fragments[position]) {
            fragments[position] = new MaintQuestionCardFragment();
            Bundle args = new Bundle();
            args.putInt("subjectPlanPosition", position);
            fragments[position].setArguments(args);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return null == subjectPlans ? 0 : subjectPlans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged makes the pager rebuild all
        // pages.
        return POSITION_NONE;
    }
}
