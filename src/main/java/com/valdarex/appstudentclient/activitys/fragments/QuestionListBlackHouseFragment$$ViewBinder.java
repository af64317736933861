/*
 * Looks up the list, refresh header layout, loading layout and loading image in the inflated
 * layout and stores them in the fragment's matching fields, casting each to the field's type.
 * findRequiredView raises an error whose message names the field when an id is absent, so the
 * layout must contain all four. bind has to run before the fragment reads these fields, and unbind
 * sets them back to null so the fragment no longer keeps the views.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class QuestionListBlackHouseFragment$$ViewBinder<T extends QuestionListBlackHouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    target.refreshLoadingLayout = finder.castView(view, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'questionListView'");
    target.questionListView = finder.castView(view, R.id.listView, "field 'questionListView'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
  }

  @Override public void unbind(T target) {
    target.refreshLoadingLayout = null;
    target.questionListView = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
  }
}
