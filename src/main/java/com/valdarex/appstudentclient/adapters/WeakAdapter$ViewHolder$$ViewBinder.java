/*
 * Binds the four view fields of WeakAdapter.ViewHolder to views found by id in the given row, and
 * clears them again on unbind. The field name passed with each id is used in the error that
 * findRequiredView raises when the id is missing.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WeakAdapter$ViewHolder$$ViewBinder<T extends WeakAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_weak_weakName, "field 'weakName'");
    target.weakName = finder.castView(view, R.id.item_weak_weakName, "field 'weakName'");
    view = finder.findRequiredView(source, R.id.item_weak_masterDegree, "field 'masterDegree'");
    target.masterDegree = finder.castView(view, R.id.item_weak_masterDegree, "field 'masterDegree'");
    view = finder.findRequiredView(source, R.id.item_weak_masterDegreeProgressBar, "field 'masterDegreeProgressBar'");
    target.masterDegreeProgressBar = finder.castView(view, R.id.item_weak_masterDegreeProgressBar, "field 'masterDegreeProgressBar'");
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
  }

  /**
   * Drops the view references so the holder no longer points at the row.
   */
  @Override public void unbind(T target) {
    target.weakName = null;
    target.masterDegree = null;
    target.masterDegreeProgressBar = null;
    target.questionCount = null;
  }
}
