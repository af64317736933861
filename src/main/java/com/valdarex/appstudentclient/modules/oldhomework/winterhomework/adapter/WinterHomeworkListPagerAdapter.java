/*
 * Supplies homework list pages as fragments for a ViewPager: page 0 shows the uncommitted list and
 * every other page the committed list. getItem and instantiateItem record each page fragment with
 * its status. updateData then uses that status to push fresh lists from a new HomeWorkList to the
 * matching pages.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkList;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.fragment.WinterHomeworkListFragment;

import java.util.ArrayList;

public class WinterHomeworkListPagerAdapter extends FragmentPagerAdapter {
  /**
   * A copy of the titles passed in; its size sets the page count.
   */
  private ArrayList<String> titles = new ArrayList<>();
  private ArrayList<WinterHomeworkListFragment> fragments = new ArrayList<>();
  private HomeWorkList homeWorkList;

  public WinterHomeworkListPagerAdapter(FragmentManager fm, ArrayList<String> titles, HomeWorkList homeWorkList) {
    super(fm);
    this.titles.addAll(titles);
    this.homeWorkList = homeWorkList;
  }

  public void updateData(HomeWorkList homeWorkList) {
    this.homeWorkList = homeWorkList;
    // Each recorded fragment gets the list matching its status; a fragment with any other status
    // is left as is.
    for (WinterHomeworkListFragment fragment : fragments
            ) {
      if (fragment.status == HOMEWORK_STATUS.ANSWERING) {
        fragment.setHomeworkItems(homeWorkList.uncommittedList);
      } else if (fragment.status == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
        fragment.setHomeworkItems(homeWorkList.committedList);
      }
    }
  }

  @Override
  public Fragment getItem(int position) {
    WinterHomeworkListFragment fragment = new WinterHomeworkListFragment();
    // Every position other than 0 becomes a committed-list page.
    if (position == 0) {
      fragment.setParams(HOMEWORK_STATUS.ANSWERING, homeWorkList != null ? homeWorkList.uncommittedList : null);
    } else {
      fragment.setParams(HOMEWORK_STATUS.UNFINISH_TIMEOUT, homeWorkList != null ? homeWorkList.committedList : null);
    }
    // Recorded so updateData can reach the page later.
    fragments.add(fragment);
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object item = super.instantiateItem(container, position);
    // Fragments made by getItem are already recorded, so this branch only sees ones the
    // FragmentManager hands back without calling getItem.
    if (item instanceof WinterHomeworkListFragment && !fragments.contains(item)) {
      // A fragment restored by the FragmentManager has lost its status: give it this page's
      // status, as getItem does, and its list.
      ((WinterHomeworkListFragment) item).status = position == 0 ? HOMEWORK_STATUS.ANSWERING : HOMEWORK_STATUS.UNFINISH_TIMEOUT;
      fragments.add((WinterHomeworkListFragment) item);
      // Passes the current lists to every recorded fragment, this one included.
      if (homeWorkList != null) {
        updateData(homeWorkList);
      }
    }
    return item;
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
