/*
 * Binds the recommend fragment's five annotated view fields to views found under the given source,
 * and clears them again. For each field, bind looks up the id with findRequiredView and then casts
 * the view to the field's type, failing with the quoted field description if the view is missing.
 * unbind should run once those views are discarded.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class RecommendFragment$$ViewBinder<T extends com.valdarex.appstudentclient.modules.recommend.fragment.RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is used only in the error message when the id is
    // absent or the cast fails.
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
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set, so after unbinding the fragment holds no reference to the
    // old view tree.
    target.mTabTitle = null;
    target.mVpContent = null;
    target.mLinEmpty = null;
    target.mTvLineOne = null;
    target.mTvLineTwo = null;
  }
}
