/*
 * Binds the four views that RecommendChildFragment marks with @Bind: bind looks up each id in the
 * given source and assigns the cast view to the matching field, and unbind clears those fields
 * again.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class RecommendChildFragment$$ViewBinder<T extends com.valdarex.appstudentclient.modules.recommend.fragment.RecommendChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.rcv_content, "field 'mRcvContent'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'mLinEmpty'");
    target.mLinEmpty = finder.castView(view, R.id.lin_empty, "field 'mLinEmpty'");
    view = finder.findRequiredView(source, R.id.tv_line_one, "field 'mTvLineOne'");
    target.mTvLineOne = finder.castView(view, R.id.tv_line_one, "field 'mTvLineOne'");
    view = finder.findRequiredView(source, R.id.tv_line_two, "field 'mTvLineTwo'");
    target.mTvLineTwo = finder.castView(view, R.id.tv_line_two, "field 'mTvLineTwo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from keeping references to views that have been
    // released.
    target.mRcvContent = null;
    target.mLinEmpty = null;
    target.mTvLineOne = null;
    target.mTvLineTwo = null;
  }
}
