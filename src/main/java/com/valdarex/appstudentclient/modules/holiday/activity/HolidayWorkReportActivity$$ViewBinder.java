/*
 * Attaches the report screen's eleven views to their fields by id and sends clicks on the back
 * control and on both "more" rows to the activity's onViewClicked; unbind clears the eleven
 * fields.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class HolidayWorkReportActivity$$ViewBinder<T extends HolidayWorkReportActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout lacking any of these ids fails here, and the quoted text
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_rate_sum, "field 'mTvRightRateSum'");
    target.mTvRightRateSum = finder.castView(view, R.id.tv_right_rate_sum, "field 'mTvRightRateSum'");
    view = finder.findRequiredView(source, R.id.tv_right_num, "field 'mTvRightNum'");
    target.mTvRightNum = finder.castView(view, R.id.tv_right_num, "field 'mTvRightNum'");
    view = finder.findRequiredView(source, R.id.tv_err_num, "field 'mTvErrNum'");
    target.mTvErrNum = finder.castView(view, R.id.tv_err_num, "field 'mTvErrNum'");
    view = finder.findRequiredView(source, R.id.tv_no_answer_count, "field 'mTvNoAnswerCount'");
    target.mTvNoAnswerCount = finder.castView(view, R.id.tv_no_answer_count, "field 'mTvNoAnswerCount'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_title, "field 'mTvKnowledge'");
    target.mTvKnowledge = finder.castView(view, R.id.tv_knowledge_title, "field 'mTvKnowledge'");
    // line_more_test is both a field and a click source; the same found view is cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.line_more_test, "field 'mLineMoreTest' and method 'onViewClicked'");
    target.mLineMoreTest = finder.castView(view, R.id.line_more_test, "field 'mLineMoreTest'");
    // Clicks are debounced, so a quick double tap on a "more" row expands the list and logs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_more_knowledge, "field 'mLineMoreKnowledge' and method 'onViewClicked'");
    target.mLineMoreKnowledge = finder.castView(view, R.id.line_more_knowledge, "field 'mLineMoreKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_test_list, "field 'mRecycleTests'");
    target.mRecycleTests = finder.castView(view, R.id.recycle_test_list, "field 'mRecycleTests'");
    view = finder.findRequiredView(source, R.id.recycle_knowledge_list, "field 'mRecycleKnowledge'");
    target.mRecycleKnowledge = finder.castView(view, R.id.recycle_knowledge_list, "field 'mRecycleKnowledge'");
    view = finder.findRequiredView(source, R.id.ll_empty_root, "field 'mLineEmpty'");
    target.mLineEmpty = finder.castView(view, R.id.ll_empty_root, "field 'mLineEmpty'");
    // The back control has no field; it only gets a listener, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvRightRateSum = null;
    target.mTvRightNum = null;
    target.mTvErrNum = null;
    target.mTvNoAnswerCount = null;
    target.mTvKnowledge = null;
    target.mLineMoreTest = null;
    target.mLineMoreKnowledge = null;
    target.mRecycleTests = null;
    target.mRecycleKnowledge = null;
    target.mLineEmpty = null;
  }
}
