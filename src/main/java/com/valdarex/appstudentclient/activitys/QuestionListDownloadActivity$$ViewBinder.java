/*
 * Wires the four views that QuestionListDownloadActivity declares. bind looks up each id in source
 * through finder and casts the view into the matching field, and unbind sets the same four fields
 * back to null.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class QuestionListDownloadActivity$$ViewBinder<T extends QuestionListDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
    view = finder.findRequiredView(source, R.id.questionListView, "field 'questionListView'");
    target.questionListView = finder.castView(view, R.id.questionListView, "field 'questionListView'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
  }

  /**
   * Clearing the fields drops the activity's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.questionCount = null;
    target.questionListView = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
  }
}
