/*
 * Connects the homework tab screen's title, tab bar and pager fields to its layout and wires the
 * back view to onViewClicked. Each required view is found by id and cast to its field type,
 * failing with the quoted name if absent. unbind nulls only the three fields; the click listener
 * stays on the view.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class HomeworkListActivity$$ViewBinder<T extends HomeworkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tb_question, "field 'mQuestionTab'");
    target.mQuestionTab = finder.castView(view, R.id.tb_question, "field 'mQuestionTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mContentVp'");
    target.mContentVp = finder.castView(view, R.id.vp_content, "field 'mContentVp'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mQuestionTab = null;
    target.mContentVp = null;
  }
}
