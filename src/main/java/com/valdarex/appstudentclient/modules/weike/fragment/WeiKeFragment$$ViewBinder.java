/*
 * Binds the fragment's RecyclerView field to the view with id recycle_view when the layout is
 * bound, fails if that view is absent, and clears the field again on unbind.
 */
package com.valdarex.appstudentclient.modules.weike.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WeiKeFragment$$ViewBinder<T extends WeiKeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.recycle_view, "field 'mRcvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mRcvContent = null;
  }
}
