/*
 * Wires WebViewActivity's layout into its fields: bind fetches the back button, title, web view
 * and progress bar by id from the source and stores them on the target, and unbind nulls those
 * four fields again.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    // Clicks on the back button reach target.onViewClicked through ButterKnife's debouncing
    // listener, which ignores extra clicks until its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'mPbProgress'");
    target.mPbProgress = finder.castView(view, R.id.pb_progress, "field 'mPbProgress'");
  }

  @Override
  public void unbind(T target) {
    target.mTvLeft = null;
    target.mTvTitle = null;
    target.mWebview = null;
    target.mPbProgress = null;
  }
}
