/*
 * Binds TaskListFragment's five view fields to views found by resource id in the given source, and
 * clears them on unbind. Field names and ids differ: header comes from refresh_loading_layout, and
 * mTaskList comes from taskList.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class TaskListFragment$$ViewBinder<T extends TaskListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and its message names the quoted field. Each view it
   * finds is cast to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.refresh_loading_layout, "field 'header'");
    target.header = finder.castView(view, R.id.refresh_loading_layout, "field 'header'");
    view = finder.findRequiredView(source, R.id.taskList, "field 'mTaskList'");
    target.mTaskList = finder.castView(view, R.id.taskList, "field 'mTaskList'");
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.emptyImg, "field 'emptyImg'");
  }

  /**
   * Sets to null the same five fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.header = null;
    target.mTaskList = null;
    target.emptyImg = null;
  }
}
