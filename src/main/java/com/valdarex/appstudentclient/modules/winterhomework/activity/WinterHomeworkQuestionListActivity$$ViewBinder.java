/*
 * Binds WinterHomeworkQuestionListActivity's question list, title text and left title-bar view to
 * its fields by id, failing when any of them is absent from the layout; unbind nulls all three
 * fields.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkQuestionListActivity$$ViewBinder<T extends WinterHomeworkQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    target.mHomeworkQuestionRv = finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // Here the left view is only stored; the activity attaches its own click listener to it.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeworkQuestionRv = null;
    target.mTitleTv = null;
    target.mLeftTv = null;
  }
}
