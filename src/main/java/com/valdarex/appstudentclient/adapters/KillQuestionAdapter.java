/*
 * Pages one card fragment per subject plan in a ViewPager, creating each fragment on first request
 * and caching it in an array indexed by page. Plans whose subjectBaseId is 1 get
 * KillQuestionCardFragment, and all others get KillQuestionCardWithoutModeFragment. Both kinds
 * receive only the page index, as the argument subjectPlanPosition.
 */
package com.valdarex.appstudentclient.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.appstudentclient.activitys.fragments.KillQuestionCardFragment;
import com.valdarex.appstudentclient.activitys.fragments.KillQuestionCardWithoutModeFragment;
import com.valdarex.appstudentclient.beans.SubjectPlan;

import java.util.Arrays;
import java.util.List;

/**
 * 按科目计划分页的题卡适配器
 */
public class KillQuestionAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private List<SubjectPlan> subjectPlans;

    public KillQuestionAdapter(FragmentManager supportFragmentManager, List<SubjectPlan> subjectPlans) {
        super(supportFragmentManager);
        this.subjectPlans = subjectPlans;
        // The fragments are cached here, one slot per plan. The array grows when the list
        // gains plans later.
        this.fragments = new Fragment[null == subjectPlans ? 0 : subjectPlans.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= fragments.length) {
            // Grows to cover both the requested page and the current list size; for example,
            // length 2, position 3 and 5 plans give a new length of 5.
            fragments = Arrays.copyOf(fragments, Math.max(position + 1, subjectPlans.size()));
        }
        if (null == fragments[position]) {
            // A null plan falls through to the without-mode card.
            if (null != subjectPlans.get(position) &&
                    1 == subjectPlans.get(position).getSubjectBaseId()) {
                fragments[position] = new KillQuestionCardFragment();
            } else {
                fragments[position] = new KillQuestionCardWithoutModeFragment();
            }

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
        // POSITION_NONE makes the ViewPager treat every page as changed when notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }
}
