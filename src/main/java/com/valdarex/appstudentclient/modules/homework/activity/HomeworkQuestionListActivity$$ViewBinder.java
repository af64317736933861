/*
 * Looks up four views of the question list screen and stores them in the activity's fields on
 * bind, then clears those fields again on unbind.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

/**
 * Each view is found with findRequiredView and then cast to the field's type. The quoted field
 * name is passed along so an error can name the field when no view with that id exists.
 */
public class HomeworkQuestionListActivity$$ViewBinder<T extends HomeworkQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    target.mHomeworkQuestionRv = finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.tv_right, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mHomeworkQuestionRv = null;
    target.mRightTv = null;
    target.mTitleTv = null;
    target.mLeftTv = null;
  }
}
