/*
 * Binds the title text, tab layout and pager of a HomeworkListActivity by id and routes taps on
 * the back view to onViewClicked. Each lookup is required, so a layout missing any of these ids
 * makes bind fail before the activity can use its fields.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class HomeworkListActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.oldhomework.homework.activity.HomeworkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tb_question, "field 'mQuestionTab'");
    target.mQuestionTab = finder.castView(view, R.id.tb_question, "field 'mQuestionTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mContentVp'");
    target.mContentVp = finder.castView(view, R.id.vp_content, "field 'mContentVp'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled; the listener set in bind stays on the back view.
    target.mTvTitle = null;
    target.mQuestionTab = null;
    target.mContentVp = null;
  }
}
