/*
 * Binds a knowledge-list ViewHolder to its layout: each required view is found by id and cast into
 * the matching field, and unbind sets those fields back to null.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class KnowledgeListRcvAdapter$ViewHolder$$ViewBinder<T extends com.valdarex.appstudentclient.modules.recommend.adapter.KnowledgeListRcvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.tv_knowledge_name, "field 'mTvKnowledgeName'");
    target.mTvKnowledgeName = finder.castView(view, R.id.tv_knowledge_name, "field 'mTvKnowledgeName'");
    view = finder.findRequiredView(source, R.id.tv_practice_num, "field 'mTvPracticeNum'");
    target.mTvPracticeNum = finder.castView(view, R.id.tv_practice_num, "field 'mTvPracticeNum'");
  }

  @Override
  public void unbind(T target) {
    target.mTvKnowledgeName = null;
    target.mTvPracticeNum = null;
  }
}
