/*
 * Fills CollectionActivity's six view fields from the layout by id and makes the tv_left view call
 * onViewClicked. bind looks up each view with findRequiredView, passing the field or method name
 * for use in the error if the view is missing, then casts it into the target field. unbind sets
 * the six fields back to null but leaves the click listener on tv_left in place.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'");
    target.mTabTitle = finder.castView(view, R.id.tab_title, "field 'mTabTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'mLinEmpty'");
    target.mLinEmpty = finder.castView(view, R.id.lin_empty, "field 'mLinEmpty'");
    view = finder.findRequiredView(source, R.id.tv_line_one, "field 'mTvLineOne'");
    target.mTvLineOne = finder.castView(view, R.id.tv_line_one, "field 'mTvLineOne'");
    view = finder.findRequiredView(source, R.id.tv_line_two, "field 'mTvLineTwo'");
    target.mTvLineTwo = finder.castView(view, R.id.tv_line_two, "field 'mTvLineTwo'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that come right after an earlier one, so a double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; tv_left's listener still holds the target, because the
    // anonymous class captures the final target parameter.
    target.mTvTitle = null;
    target.mTabTitle = null;
    target.mVpContent = null;
    target.mLinEmpty = null;
    target.mTvLineOne = null;
    target.mTvLineTwo = null;
  }
}
