/*
 * Connects RecommendActivity's pager, two tab headers and two underline views to its fields by
 * looking each one up by id in the source, and routes clicks on tv_back to onViewClicked. bind
 * must run before the activity reads those fields, and unbind clears them again.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so any layout used with this binder must
    // contain all five field ids plus tv_back.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.line_ruoxiang, "field 'mLineRuoxiang'");
    target.mLineRuoxiang = finder.castView(view, R.id.line_ruoxiang, "field 'mLineRuoxiang'");
    // The underline views are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.view_ruoxiang, "field 'mViewRuoxiang'");
    target.mViewRuoxiang = view;
    view = finder.findRequiredView(source, R.id.line_youxuan, "field 'mLineYouxuan'");
    target.mLineYouxuan = finder.castView(view, R.id.line_youxuan, "field 'mLineYouxuan'");
    view = finder.findRequiredView(source, R.id.view_youxuan, "field 'mViewYouxuan'");
    target.mViewYouxuan = view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are nulled; the click listener set on tv_back stays on that view.
    target.mVpContent = null;
    target.mLineRuoxiang = null;
    target.mViewRuoxiang = null;
    target.mLineYouxuan = null;
    target.mViewYouxuan = null;
  }
}
