/*
 * Binds TaiWKListActivity's views to its fields and wires one click handler: bind looks up each
 * required view by id, casts it to the field's type and assigns it, and unbind clears the fields
 * again.
 */
package com.valdarex.appstudentclient.modules.taiweike.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.ScrollableViewPager;

public class TaiWKListActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.taiweike.activity.TaiWKListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'");
    target.mTabTitle = (TabLayout) finder.castView(view, R.id.tab_title, "field 'mTabTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = (ScrollableViewPager) finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'mLinEmpty'");
    target.mLinEmpty = (LinearLayout) finder.castView(view, R.id.lin_empty, "field 'mLinEmpty'");
    view = finder.findRequiredView(source, R.id.tv_line_one, "field 'mTvLineOne'");
    target.mTvLineOne = (TextView) finder.castView(view, R.id.tv_line_one, "field 'mTvLineOne'");
    view = finder.findRequiredView(source, R.id.tv_line_two, "field 'mTvLineTwo'");
    target.mTvLineTwo = (TextView) finder.castView(view, R.id.tv_line_two, "field 'mTvLineTwo'");
    // The back button is found only to attach a listener; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps and forwards one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listener set in bind stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTabTitle = null;
    target.mVpContent = null;
    target.mLinEmpty = null;
    target.mTvLineOne = null;
    target.mTvLineTwo = null;
  }
}
