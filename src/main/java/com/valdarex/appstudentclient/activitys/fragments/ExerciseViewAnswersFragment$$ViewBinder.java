/*
 * Attaches the answer web view and two frame layouts, the full-screen container and the main
 * content, to the fragment's fields by id. A missing or mistyped view makes binding fail with the
 * quoted field name. Unbinding sets each field to null.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExerciseViewAnswersFragment$$ViewBinder<T extends ExerciseViewAnswersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answersWebView, "field 'answersWebView'");
    target.answersWebView = finder.castView(view, R.id.answersWebView, "field 'answersWebView'");
    view = finder.findRequiredView(source, R.id.fullscreen_custom_content, "field 'mFullscreenContainer'");
    target.mFullscreenContainer = finder.castView(view, R.id.fullscreen_custom_content, "field 'mFullscreenContainer'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.main_content, "field 'mContentView'");
  }

  @Override
  public void unbind(T target) {
    target.answersWebView = null;
    target.mFullscreenContainer = null;
    target.mContentView = null;
  }
}
