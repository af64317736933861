/*
 * Connects SuperActivity's layout to its annotated fields: bind looks up the pager, tab strip and
 * status-bar strip by id in the source and stores them on the target, and unbind clears the same
 * three fields. findRequiredView fails with the quoted field description when an id is absent from
 * the layout.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class SuperActivity$$ViewBinder<T extends SuperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.tab_title, "field 'mTabTitle'");
    target.mTabTitle = finder.castView(view, R.id.tab_title, "field 'mTabTitle'");
    view = finder.findRequiredView(source, R.id.view_title, "field 'mView'");
    target.mView = view;
  }

  @Override
  public void unbind(T target) {
    target.mVpContent = null;
    target.mTabTitle = null;
    target.mView = null;
  }
}
