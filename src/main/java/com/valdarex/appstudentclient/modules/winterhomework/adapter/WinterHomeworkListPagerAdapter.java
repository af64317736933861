/*
 * Supplies the tabs of the winter homework list, each backed by a WinterHomeworkListFragment.
 * Position 0 shows uncommitted homework in ANSWERING state, and every other position shows
 * committed homework as UNFINISH_TIMEOUT. Every fragment that is created or restored is kept in
 * listFragments, so setList can push a newly loaded HomeWorkList to all of them.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkList;
import com.valdarex.appstudentclient.modules.winterhomework.fragment.WinterHomeworkListFragment;

import java.util.ArrayList;

public class WinterHomeworkListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mPagerTitleList = new ArrayList<>();
    private ArrayList<WinterHomeworkListFragment> listFragments = new ArrayList<>();
    /**
     * May be null until setList is called; fragments created before then start with a null list.
     */
    private HomeWorkList list;

    public WinterHomeworkListPagerAdapter(FragmentManager fm, ArrayList<String> titleList, HomeWorkList list) {
        super(fm);
        mPagerTitleList.addAll(titleList);
        this.list = list;
    }

    public void setList(HomeWorkList list) {
        this.list = list;
        // Each registered fragment gets the list that matches its status; fragments with any other
        // status are left unchanged.
        for (WinterHomeworkListFragment fragment : listFragments) {
            if (fragment.mHomeworkStatus == HOMEWORK_STATUS.ANSWERING) {
                fragment.setData(list.uncommittedList);
            } else if (fragment.mHomeworkStatus == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
                fragment.setData(list.committedList);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        WinterHomeworkListFragment homeworkListFragment = new WinterHomeworkListFragment();
        if (position == 0) {
            homeworkListFragment.setStates(HOMEWORK_STATUS.ANSWERING, list != null ? list.uncommittedList : null);
        } else {
            homeworkListFragment.setStates(HOMEWORK_STATUS.UNFINISH_TIMEOUT, list != null ? list.committedList : null);
        }
        // Recorded so that later setList calls reach it. super.instantiateItem then returns this
        // same instance, which the contains check there skips.
        listFragments.add(homeworkListFragment);
        return homeworkListFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fragments restored by the FragmentManager do not go through getItem and have lost their
        // status, so they are given this page's status, registered and given the list here.
        Object item = super.instantiateItem(container, position);
        if (item instanceof WinterHomeworkListFragment && !listFragments.contains(item)) {
            ((WinterHomeworkListFragment) item).mHomeworkStatus = position == 0 ? HOMEWORK_STATUS.ANSWERING : HOMEWORK_STATUS.UNFINISH_TIMEOUT;
            listFragments.add((WinterHomeworkListFragment) item);
            if (list != null) {
                // Refreshes every registered fragment, the restored one included, with the current
                // list.
                setList(list);
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        // The page count follows the titles passed in, and every position past 0 maps to the
        // committed tab.
        return mPagerTitleList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerTitleList.get(position);
    }
}
