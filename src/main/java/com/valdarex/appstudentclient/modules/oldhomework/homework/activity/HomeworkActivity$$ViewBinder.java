/*
 * Binds four views of a HomeworkActivity to its fields by resource id and clears those fields
 * again in unbind. Every lookup is required, so a layout without any one of these ids makes bind
 * fail.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeworkActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's declared type; the quoted string names
    // the field in the error raised when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    target.mHomeworkListRv = finder.castView(view, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mTitleRl'");
    target.mTitleRl = finder.castView(view, R.id.rl_title, "field 'mTitleRl'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so the fields must not be
    // read after unbind.
    target.mHomeworkListRv = null;
    target.mTitleRl = null;
    target.mLeftTv = null;
    target.mTitleTv = null;
  }
}
