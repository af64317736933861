/*
 * Wires the views of a ModuleDetialActivity by id into its annotated fields and sends clicks on
 * the back view to the activity's onViewClicked. bind looks up each view, failing with the quoted
 * field description if it is missing, then casts it to the field's type. unbind clears the same
 * six fields so the activity no longer holds its views after teardown.
 */
package com.valdarex.appstudentclient.modules.weike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class ModuleDetialActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.weike.activity.ModuleDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // tv_left is looked up only to attach the listener and is never stored, so unbind has nothing
    // to clear for it. The debouncing listener ignores rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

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
