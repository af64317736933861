/*
 * Fills a ChildViewHolder with the name text, the percentage text and the progress bar of an
 * item_weak row, and nulls all three on unbind. Each view is looked up by id as required, then
 * cast to its field's declared type, either TextView or ProgressBar.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeItemWeakListAdapter$ChildViewHolder$$ViewBinder<T extends HomeItemWeakListAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_weak_weakName, "field 'weakName'");
    target.weakName = finder.castView(view, R.id.item_weak_weakName, "field 'weakName'");
    view = finder.findRequiredView(source, R.id.item_weak_masterDegree, "field 'masterDegree'");
    target.masterDegree = finder.castView(view, R.id.item_weak_masterDegree, "field 'masterDegree'");
    // The progress bar must be present as well, because getChildView writes the rounded rate into
    // it on every bind.
    view = finder.findRequiredView(source, R.id.item_weak_masterDegreeProgressBar, "field 'masterDegreeProgressBar'");
    target.masterDegreeProgressBar = finder.castView(view, R.id.item_weak_masterDegreeProgressBar, "field 'masterDegreeProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.weakName = null;
    target.masterDegree = null;
    target.masterDegreeProgressBar = null;
  }
}
