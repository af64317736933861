/*
 * Connects the six views of KnowledgeListActivity's layout (list, back, title and empty-state
 * views) to its fields with ButterKnife, and clears them in unbind. For each view,
 * findRequiredView throws if the id is missing from source, and castView gives it the field's
 * declared type.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class KnowledgeListActivity$$ViewBinder<T extends KnowledgeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name in each description lets a missing view or a failed cast be reported
    // against the right field.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.recycle_view, "field 'mRcvContent'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_left, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lin_empty, "field 'mLinEmpty'");
    target.mLinEmpty = finder.castView(view, R.id.lin_empty, "field 'mLinEmpty'");
    view = finder.findRequiredView(source, R.id.tv_line_one, "field 'mTvLineOne'");
    target.mTvLineOne = finder.castView(view, R.id.tv_line_one, "field 'mTvLineOne'");
    view = finder.findRequiredView(source, R.id.tv_line_two, "field 'mTvLineTwo'");
    target.mTvLineTwo = finder.castView(view, R.id.tv_line_two, "field 'mTvLineTwo'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same six fields that bind assigned, so no views stay referenced after unbinding.
    target.mRcvContent = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLinEmpty = null;
    target.mTvLineOne = null;
    target.mTvLineTwo = null;
  }
}
