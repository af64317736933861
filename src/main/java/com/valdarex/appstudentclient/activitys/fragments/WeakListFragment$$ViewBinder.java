/*
 * Connects the views of a WeakListFragment layout to its five view fields. Each view is looked up
 * by resource id and cast to the field's type, and unbind clears the same five fields. bind must
 * run after the layout is inflated, as the fragment does in onCreateView.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WeakListFragment$$ViewBinder<T extends WeakListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: when an id is missing from source, ButterKnife's finder fails with an
   * error quoting the field description given here. A layout change that drops one of these ids
   * therefore breaks binding.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    target.refreshLoadingLayout = finder.castView(view, R.id.refresh_loading_layout, "field 'refreshLoadingLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.emptyImg, "field 'emptyImg'");
  }

  /**
   * Setting the fields to null drops the fragment's references to the old view tree, so the
   * fragment must not touch these views afterwards.
   */
  @Override public void unbind(T target) {
    target.refreshLoadingLayout = null;
    target.listView = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.emptyImg = null;
  }
}
