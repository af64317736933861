/*
 * Connects SubjectVideoActivity's annotated fields and its click handler to the inflated layout.
 * bind looks up six required views by id and casts each into the matching field. It also attaches
 * click listeners to the start icon and the back view, and both forward to onViewClicked. unbind
 * clears the six fields again.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class SubjectVideoActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.holiday.activity.SubjectVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'mYvViewCount'");
    target.mYvViewCount = finder.castView(view, R.id.tv_viewcount, "field 'mYvViewCount'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer'");
    target.mVideoplayer = finder.castView(view, R.id.videoplayer, "field 'mVideoplayer'");
    // The start icon is both stored and clickable, so one lookup serves the field and the
    // listener; the description string names both and is used in the error raised if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fm_tips, "field 'mFmTips'");
    target.mFmTips = finder.castView(view, R.id.fm_tips, "field 'mFmTips'");
    view = finder.findRequiredView(source, R.id.fm_land_container, "field 'mFmLandContainer'");
    target.mFmLandContainer = finder.castView(view, R.id.fm_land_container, "field 'mFmLandContainer'");
    // The back view has only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mYvViewCount = null;
    target.mVideoplayer = null;
    target.mIvStart = null;
    target.mFmTips = null;
    target.mFmLandContainer = null;
  }
}
