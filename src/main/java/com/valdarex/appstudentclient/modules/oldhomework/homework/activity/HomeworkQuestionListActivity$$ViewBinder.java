/*
 * Binds the activity's four view fields to the views with matching ids in the given source, and
 * clears them on unbind so the activity keeps no view references afterwards.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeworkQuestionListActivity$$ViewBinder<T extends HomeworkQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout missing any of these ids makes binding fail, with the
    // quoted field name in the message.
    target.mHomeworkQuestionRv = finder.castView((View) finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'"), R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    target.mRightTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mRightTv'"), R.id.tv_right, "field 'mRightTv'");
    target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mLeftTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'"), R.id.tv_left, "field 'mLeftTv'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls the fields; it runs after the views are no longer needed, and any later
    // use of these fields would meet null.
    target.mHomeworkQuestionRv = null;
    target.mRightTv = null;
    target.mTitleTv = null;
    target.mLeftTv = null;
  }
}
