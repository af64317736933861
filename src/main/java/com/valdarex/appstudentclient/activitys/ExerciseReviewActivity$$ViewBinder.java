/*
 * Wires the review screen's five views to its fields: for each one, finder.findRequiredView looks
 * the id up in source and castView casts it to the field's type before it is stored on target. The
 * quoted "field '…'" text names the field in the failure raised when a required view is missing
 * from the layout.
 */
package com.valdarex.appstudentclient.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExerciseReviewActivity$$ViewBinder<T extends ExerciseReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_content, "field 'mQuestionContent'");
    target.mQuestionContent = finder.castView(view, R.id.question_content, "field 'mQuestionContent'");
    view = finder.findRequiredView(source, R.id.question_num_container, "field 'mQuestionNumContainer'");
    target.mQuestionNumContainer = finder.castView(view, R.id.question_num_container, "field 'mQuestionNumContainer'");
    view = finder.findRequiredView(source, R.id.question_num_layout, "field 'mQuestionNumLayout'");
    target.mQuestionNumLayout = finder.castView(view, R.id.question_num_layout, "field 'mQuestionNumLayout'");
    view = finder.findRequiredView(source, R.id.question_sumCount, "field 'mQuestionSumCount'");
    target.mQuestionSumCount = finder.castView(view, R.id.question_sumCount, "field 'mQuestionSumCount'");
    view = finder.findRequiredView(source, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
    target.mQuestionFinishedCount = finder.castView(view, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
  }

  /**
   * Clears exactly the five fields that bind sets, so the activity no longer holds these views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mQuestionContent = null;
    target.mQuestionNumContainer = null;
    target.mQuestionNumLayout = null;
    target.mQuestionSumCount = null;
    target.mQuestionFinishedCount = null;
  }
}
