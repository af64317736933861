/*
 * Binds WaitPKResultFragment's five views by resource id and clears them on unbind. The views are
 * the player's avatar, name, right count, cost time and exit label.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

public class WaitPKResultFragment$$ViewBinder<T extends WaitPKResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. A missing id makes findRequiredView fail, naming the quoted field, and
   * castView converts the view to the field's type, such as RoundImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myHeader, "field 'mMyHeader'");
    target.mMyHeader = finder.castView(view, R.id.myHeader, "field 'mMyHeader'");
    view = finder.findRequiredView(source, R.id.myName, "field 'mMyName'");
    target.mMyName = finder.castView(view, R.id.myName, "field 'mMyName'");
    view = finder.findRequiredView(source, R.id.right_count, "field 'mRightCount'");
    target.mRightCount = finder.castView(view, R.id.right_count, "field 'mRightCount'");
    view = finder.findRequiredView(source, R.id.cost_time, "field 'mCostTime'");
    target.mCostTime = finder.castView(view, R.id.cost_time, "field 'mCostTime'");
    view = finder.findRequiredView(source, R.id.exit, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.exit, "field 'mExit'");
  }

  /**
   * Sets to null exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.mMyHeader = null;
    target.mMyName = null;
    target.mRightCount = null;
    target.mCostTime = null;
    target.mExit = null;
  }
}
