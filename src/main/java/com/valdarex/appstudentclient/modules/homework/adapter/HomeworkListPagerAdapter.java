/*
 * Supplies the two-tab homework pager, one fragment per title. The first tab shows homework in the
 * ANSWERING state and every later position shows FINISHED, each fragment receiving the same
 * HomeworkBean. The tab count and labels both come from a private copy of the title list made in
 * the constructor.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.fragment.HomeworkListFragment;

import java.util.ArrayList;

public class HomeworkListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mPagerTitleList = new ArrayList<>();
    private HomeworkBean mHomeWork;

    public HomeworkListPagerAdapter(FragmentManager fm, ArrayList<String> titleList, HomeworkBean homework) {
        super(fm);
        // Titles are copied, so later changes to the caller's list do not alter the tab count.
        mPagerTitleList.addAll(titleList);
        mHomeWork = homework;
    }

    @Override
    public Fragment getItem(int position) {
        HomeworkListFragment homeworkListFragment = new HomeworkListFragment();
        if (position == 0) {
            homeworkListFragment.setStates(HOMEWORK_STATUS.ANSWERING,mHomeWork);
        } else {
            homeworkListFragment.setStates(HOMEWORK_STATUS.FINISHED,mHomeWork);
        }
        return homeworkListFragment;
    }

    @Override
    public int getCount() {
        return mPagerTitleList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerTitleList.get(position);
    }
}
