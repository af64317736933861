/*
 * Binds a weak-list subject header to its GroupViewHolder: the subject label, the more link and a
 * divider. All three are cleared on unbind.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeItemWeakListAdapter$GroupViewHolder$$ViewBinder<T extends HomeItemWeakListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_subjectName, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.item_subjectName, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.moreChallenge, "field 'moreChallenge'");
    target.moreChallenge = finder.castView(view, R.id.moreChallenge, "field 'moreChallenge'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so the view that was found is assigned directly, with
    // no cast.
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    target.subjectName = null;
    target.moreChallenge = null;
    target.divider = null;
  }
}
