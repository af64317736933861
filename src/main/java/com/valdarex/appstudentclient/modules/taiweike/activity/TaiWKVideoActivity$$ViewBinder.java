/*
 * Wires TaiWKVideoActivity's view fields and click handling to its inflated layout. bind looks up
 * each required view by id through the Finder, casts it to the field's type and stores it on the
 * target. The start image and the back text also get debouncing click listeners that call the
 * activity's onViewClicked. unbind later clears the same ten fields that bind set, so it only
 * makes sense after bind has run for that target.
 */
package com.valdarex.appstudentclient.modules.taiweike.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class TaiWKVideoActivity$$ViewBinder<T extends TaiWKVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call carries a text naming what the view is bound to, and ButterKnife
    // puts that text in the error it throws when the id is missing from the layout.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");

    target.mTvCourseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'"), R.id.tv_course_name, "field 'mTvCourseName'");

    target.mTvKnowledge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_knowledge, "field 'mTvKnowledge'"), R.id.tv_knowledge, "field 'mTvKnowledge'");

    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");

    target.mTvLookNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_look_num, "field 'mTvLookNum'"), R.id.tv_look_num, "field 'mTvLookNum'");

    target.mLineNoVideo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_no_video, "field 'mLineNoVideo'"), R.id.line_no_video, "field 'mLineNoVideo'");

    target.mVideoplayer = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer'"), R.id.videoplayer, "field 'mVideoplayer'");

    // iv_start is both stored in a field and made clickable, so this single lookup serves the
    // field and the listener.
    view = (View) finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = (ImageView) finder.castView(view, R.id.iv_start, "field 'mIvStart'");
    // The debouncing listener drops repeat clicks that come in quick succession before doClick
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    target.mFmTips = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fm_tips, "field 'mFmTips'"), R.id.fm_tips, "field 'mFmTips'");

    target.mFmLandContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fm_land_container, "field 'mFmLandContainer'"), R.id.fm_land_container, "field 'mFmLandContainer'");

    // tv_left is looked up only to attach its listener; the activity keeps no field for it, so
    // unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to their
    // views.
    target.mTvTitle = null;
    target.mTvCourseName = null;
    target.mTvKnowledge = null;
    target.mTvName = null;
    target.mTvLookNum = null;
    target.mLineNoVideo = null;
    target.mVideoplayer = null;
    target.mIvStart = null;
    target.mFmTips = null;
    target.mFmLandContainer = null;
  }
}
