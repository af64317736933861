/*
 * Stores the exam-name and question-count text views of an exam row in an ExamChildViewHolder, and
 * clears them in unbind. ButterKnife.bind in the holder's constructor finds this class by its
 * name.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeItemExamsListAdapter$ExamChildViewHolder$$ViewBinder<T extends HomeItemExamsListAdapter.ExamChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the row layout lacks this id, so both
    // ids must be present.
    view = finder.findRequiredView(source, R.id.item_exam_examName, "field 'examName'");
    target.examName = finder.castView(view, R.id.item_exam_examName, "field 'examName'");
    view = finder.findRequiredView(source, R.id.item_exam_questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.item_exam_questionCount, "field 'questionCount'");
  }

  @Override
  public void unbind(T target) {
    target.examName = null;
    target.questionCount = null;
  }
}
