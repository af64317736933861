/*
 * Attaches the question list screen's views to its fields by resource id and sends taps on the
 * back control to onViewClicked; unbind clears those same fields so the activity no longer holds
 * the views.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class HolidayWorkQuestionListActivity$$ViewBinder<T extends HolidayWorkQuestionListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field or method in the error findRequiredView raises when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.line_root, "field 'mLineRoot'");
    target.mLineRoot = finder.castView(view, R.id.line_root, "field 'mLineRoot'");
    view = finder.findRequiredView(source, R.id.ll_empty_root, "field 'mLineEmpty'");
    target.mLineEmpty = finder.castView(view, R.id.ll_empty_root, "field 'mLineEmpty'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap causes a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * tv_left is not stored in a field, so only the four bound views are reset here.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.recyclerView = null;
    target.mLineRoot = null;
    target.mLineEmpty = null;
  }
}
