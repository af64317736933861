/*
 * Sets up a two-state homework pager. Each page is a new HomeworkListFragment given the same
 * homework: page 0 gets the answering status and every later page gets finished. The page count
 * and the tab labels both come from the titles list.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.oldhomework.homework.fragment.HomeworkListFragment;

import java.util.ArrayList;

public class HomeworkListPagerAdapter extends FragmentPagerAdapter{

    /**
     * Holds its own copy of the caller's titles, so later edits to that list do not change
     * getCount or getPageTitle.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private HomeworkBean homework;


    public HomeworkListPagerAdapter(FragmentManager fm, ArrayList<String> titles,HomeworkBean homework) {
        super(fm);
        this.titles.addAll(titles);
        this.homework = homework;
    }

    @Override
    public Fragment getItem(int position) {
        HomeworkListFragment fragment = new HomeworkListFragment();
        // Only position 0 maps to ANSWERING. With three titles, positions 1 and 2 would both show
        // FINISHED.
        if(position == 0) {
            fragment.setHomeworkData(HOMEWORK_STATUS.ANSWERING,homework);
        }else {
            fragment.setHomeworkData(HOMEWORK_STATUS.FINISHED,homework);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }



}
