/*
 * Connects CollectionFragment's mRcvContent field to the RecyclerView with id rcv_content in the
 * given source, and fails with the quoted field name if that view is absent.
 */
package com.valdarex.appstudentclient.modules.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class CollectionFragment$$ViewBinder<T extends CollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.rcv_content, "field 'mRcvContent'");
  }

  /**
   * Clearing the field drops the reference to the view once the binding ends.
   */
  @Override public void unbind(T target) {
    target.mRcvContent = null;
  }
}
