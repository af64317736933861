/*
 * Connects the list fragment's fields to views in its inflated layout. bind looks up the recycler
 * view and the loading container by id and casts each to its field's type, and unbind sets both
 * fields back to null so the fragment no longer holds the views.
 */
package com.valdarex.appstudentclient.modules.winterhomework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkListFragment$$ViewBinder<T extends WinterHomeworkListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    target.mHomeworkQuestionRv = finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.rl_loading, "field 'mLoadingRl'");
  }

  @Override public void unbind(T target) {
    target.mHomeworkQuestionRv = null;
    target.mLoadingRl = null;
  }
}
