/*
 * Looks up the fragment's question RecyclerView and its loading overlay in the source view and
 * assigns both, then clears them on unbind. Both ids are required, so ButterKnife throws if either
 * one is missing from the layout.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkListFragment$$ViewBinder<T extends WinterHomeworkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHomeworkQuestionRv = finder.castView((View) finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'"), R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    target.mLoadingRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'mLoadingRl'"), R.id.rl_loading, "field 'mLoadingRl'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeworkQuestionRv = null;
    target.mLoadingRl = null;
  }
}
