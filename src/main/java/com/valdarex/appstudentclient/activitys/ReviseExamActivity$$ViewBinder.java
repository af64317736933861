/*
 * Connects the seven view fields of ReviseExamActivity to their layout views and clears them
 * again. bind looks up each id in source through the finder and casts it to the field's type.
 * unbind sets the same fields back to null, so the activity keeps no view references after it.
 */
package com.valdarex.appstudentclient.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ReviseExamActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.ReviseExamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so findRequiredView fails with the quoted field name when the id is
   * absent from source. castView reports that same name when the view has the wrong type. Each
   * field has its own lookup-and-cast pair, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_content, "field 'mQuestionContent'");
    target.mQuestionContent = finder.castView(view, R.id.question_content, "field 'mQuestionContent'");
    view = finder.findRequiredView(source, R.id.question_num_container, "field 'mQuestionNumContainer'");
    target.mQuestionNumContainer = finder.castView(view, R.id.question_num_container, "field 'mQuestionNumContainer'");
    view = finder.findRequiredView(source, R.id.question_num_layout, "field 'mQuestionNumLayout'");
    target.mQuestionNumLayout = finder.castView(view, R.id.question_num_layout, "field 'mQuestionNumLayout'");
    view = finder.findRequiredView(source, R.id.timer, "field 'mTimer'");
    target.mTimer = finder.castView(view, R.id.timer, "field 'mTimer'");
    view = finder.findRequiredView(source, R.id.question_sumCount, "field 'mQuestionSumCount'");
    target.mQuestionSumCount = finder.castView(view, R.id.question_sumCount, "field 'mQuestionSumCount'");
    view = finder.findRequiredView(source, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
    target.mQuestionFinishedCount = finder.castView(view, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Nulls exactly the fields that bind set. A field added to bind must also be cleared here, or
   * the activity will keep a reference to a detached view.
   */
  @Override public void unbind(T target) {
    target.mQuestionContent = null;
    target.mQuestionNumContainer = null;
    target.mQuestionNumLayout = null;
    target.mTimer = null;
    target.mQuestionSumCount = null;
    target.mQuestionFinishedCount = null;
    target.back = null;
  }
}
