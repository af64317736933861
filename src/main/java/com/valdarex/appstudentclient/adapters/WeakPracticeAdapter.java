/*
 * Pages one WeakPracticeCardFragment per subject plan and caches each fragment in an array indexed
 * by position. A fragment receives only its position as "subjectPlanPosition", not the plan
 * itself. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager treats
 * every page as changed and asks for its pages again.
 */
package com.valdarex.appstudentclient.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.activitys.fragments.WeakPracticeCardFragment;
import com.valdarex.appstudentclient.beans.SubjectPlan;

import java.util.Arrays;
import java.util.List;

/**
 * 补弱任务练习题目适配器
 */
public class WeakPracticeAdapter extends FragmentStatePagerAdapter {

    private List<SubjectPlan> subjectPlans;
    /**
     * One cached fragment per plan. The array grows when plans are added to the list later.
     */
    private WeakPracticeCardFragment[] cardFragments = null;

    public WeakPracticeAdapter(FragmentManager fm, List<SubjectPlan> subjectPlans) {
        super(fm);
        this.subjectPlans = subjectPlans;
        // A null list counts as empty, so the cache starts with length 0 and getCount returns 0.
        int size =  subjectPlans == null ? 0 : subjectPlans.size();
        cardFragments = new WeakPracticeCardFragment[size];
    }

    @Override
    public Fragment getItem(int position) {
        // The cache grows when the list has grown since construction. Example: length 3, list size
        // now 5, position 3 gives a copy of length 5 whose new slots are null.
        if (position >= cardFragments.length) {
            cardFragments = Arrays.copyOf(cardFragments, Math.max(getCount(), position + 1));
        }
        // A fragment is created once per position; later requests for that position return the
        // same instance.
        if (cardFragments[position] == null) {
            cardFragments[position] = new WeakPracticeCardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("subjectPlanPosition", position);
            cardFragments[position].setArguments(bundle);
        }

        return cardFragments[position];
    }

    @Override
    public int getCount() {
        return subjectPlans == null ? 0 : subjectPlans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild pages after a data change, but getItem
        // still hands back the cached instances.
        return POSITION_NONE;
    }
}
