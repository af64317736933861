/*
 * Provides the pages of a segmented view for one subject. Position 0 is a TaskStateFragment and
 * position 1 a KnowledgeStateFragment, each created anew on every getItem call with subjectBaseId
 * in its arguments. When singleSegment is set, getCount reports one page, so only the task page is
 * shown.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.modules.exam.fragment.KnowledgeStateFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.TaskStateFragment;

public class SegmentPageAdapter extends FragmentStatePagerAdapter {

  private boolean singleSegment;
  private int subjectBaseId;
  public SegmentPageAdapter(FragmentManager fm,
    int subjectBaseId,
    boolean singleSegment) {
    super(fm);
    this.singleSegment = singleSegment;
    this.subjectBaseId = subjectBaseId;
  }

  @Override
  public Fragment getItem(int position) {

    KnowledgeStateFragment knowledgeStateFragment;
    TaskStateFragment taskStateFragment;

    Bundle args = new Bundle();

    Fragment curFragment;

    switch (position) {
      case 0:
        taskStateFragment = new TaskStateFragment();
        args.putInt("subjectBaseId", subjectBaseId);
        curFragment = taskStateFragment;
        break;
      case 1:
        knowledgeStateFragment = new KnowledgeStateFragment();
        args.putInt("subjectBaseId", subjectBaseId);
        curFragment = knowledgeStateFragment;
        break;
      default:
        curFragment = null;
    }
    // The arguments are attached after the switch, so the new fragment at either position gets the
    // bundle holding subjectBaseId.
    curFragment.setArguments(args);

    return curFragment;
  }

  @Override
  public int getCount() {
    // Two pages normally; with singleSegment there is one page, and position 1 is never requested.
    return singleSegment ? 1 : 2 ;
  }
}
