/*
 * Connects the homework list screen's four view fields to its layout. bind finds each required id
 * in source, failing with the quoted field name if it is absent, then casts the view to the field
 * type and assigns it. unbind nulls the same four fields so the activity releases them.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeworkActivity$$ViewBinder<T extends HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    target.mHomeworkListRv = finder.castView(view, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mTitleRl'");
    target.mTitleRl = finder.castView(view, R.id.rl_title, "field 'mTitleRl'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
  }

  /**
   * Keep this field set identical to the one bind assigns.
   */
  @Override public void unbind(T target) {
    target.mHomeworkListRv = null;
    target.mTitleRl = null;
    target.mLeftTv = null;
    target.mTitleTv = null;
  }
}
