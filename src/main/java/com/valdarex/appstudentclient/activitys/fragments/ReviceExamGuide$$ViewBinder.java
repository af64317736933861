/*
 * Finds the guide's root layout, scroll image and close button in the inflated layout and stores
 * them in the fragment's fields, failing with an error naming the field if an id is absent. unbind
 * sets all three back to null.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ReviceExamGuide$$ViewBinder<T extends ReviceExamGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root_layout, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.scrollScreen, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scrollScreen, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.del, "field 'mDel'");
    target.mDel = finder.castView(view, R.id.del, "field 'mDel'");
  }

  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mScroll = null;
    target.mDel = null;
  }
}
