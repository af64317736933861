/*
 * Looks up the list view by id in the given source and assigns it to the fragment's mRcvContent,
 * and clears that field again on unbind.
 */
package com.valdarex.appstudentclient.modules.taiweike.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class TaiWKFragment$$ViewBinder<T extends TaiWKFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: the finder fails with the field name in its message when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRcvContent'");
    target.mRcvContent = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRcvContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view be released once the fragment's views go away.
    target.mRcvContent = null;
  }
}
