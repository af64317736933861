/*
 * Binds nine views of QuestionListActivity by resource ID and assigns each, cast to the field's
 * declared type, to the matching field of the target. bind looks up the views in the given source,
 * and unbind clears the same nine fields to null. The two methods must stay in step: each field
 * set in bind is released in unbind, so the target keeps no view references after unbinding.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class QuestionListActivity$$ViewBinder<T extends QuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the ID is absent from the
    // source, so a layout lacking any of these IDs stops binding; castView then casts the found
    // view to the field's type.
    view = finder.findRequiredView(source, R.id.listModeChange, "field 'listModeChange'");
    target.listModeChange = finder.castView(view, R.id.listModeChange, "field 'listModeChange'");
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
    target.footerLayout = finder.castView(view, R.id.footerLayout, "field 'footerLayout'");
    view = finder.findRequiredView(source, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    target.refreshLoadingLayout = finder.castView(view, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    view = finder.findRequiredView(source, R.id.questionListView, "field 'questionListView'");
    target.questionListView = finder.castView(view, R.id.questionListView, "field 'questionListView'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.goSendBtn, "field 'goSendBtn'");
    target.goSendBtn = finder.castView(view, R.id.goSendBtn, "field 'goSendBtn'");
  }

  /**
   * Clears exactly the fields bind assigned; a field added to bind without a line here would keep
   * its view.
   */
  @Override public void unbind(T target) {
    target.listModeChange = null;
    target.questionCount = null;
    target.title = null;
    target.footerLayout = null;
    target.refreshLoadingLayout = null;
    target.questionListView = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.goSendBtn = null;
  }
}
