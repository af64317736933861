/*
 * Connects DownloadActivity's three view fields to the views with ids tabs, pager and nextStep in
 * the source, and sets them back to null on unbind.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DownloadActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.nextStep, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.nextStep, "field 'nextStep'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPager = null;
    target.nextStep = null;
  }
}
