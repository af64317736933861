/*
 * Binds the thirteen annotated view fields of ReviseResultActivity to views found by id, and sets
 * them all back to null in unbind. The activity fills these views right after binding, so every id
 * must exist in the bound layout. A missing id makes bind fail before any of that work runs.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.FlowLayout;

public class ReviseResultActivity$$ViewBinder<T extends ReviseResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is fetched with findRequiredView, whose description string names the field in the
   * error for a missing id. castView then casts it to the field's declared type: ImageView,
   * TextView, LinearLayout, FlowLayout or ProgressBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resultIvFlag, "field 'resultIvFlag'");
    target.resultIvFlag = finder.castView(view, R.id.resultIvFlag, "field 'resultIvFlag'");
    view = finder.findRequiredView(source, R.id.examName, "field 'examName'");
    target.examName = finder.castView(view, R.id.examName, "field 'examName'");
    view = finder.findRequiredView(source, R.id.objectiveLayout, "field 'objectiveLayout'");
    target.objectiveLayout = finder.castView(view, R.id.objectiveLayout, "field 'objectiveLayout'");
    view = finder.findRequiredView(source, R.id.subjectiveLayout, "field 'subjectiveLayout'");
    target.subjectiveLayout = finder.castView(view, R.id.subjectiveLayout, "field 'subjectiveLayout'");
    view = finder.findRequiredView(source, R.id.objectiveFlowLayout, "field 'objectiveFlowLayout'");
    target.objectiveFlowLayout = finder.castView(view, R.id.objectiveFlowLayout, "field 'objectiveFlowLayout'");
    view = finder.findRequiredView(source, R.id.subjectiveFlowLayout, "field 'subjectiveFlowLayout'");
    target.subjectiveFlowLayout = finder.castView(view, R.id.subjectiveFlowLayout, "field 'subjectiveFlowLayout'");
    view = finder.findRequiredView(source, R.id.objectiveQuestionCount, "field 'objectiveQuestionCount'");
    target.objectiveQuestionCount = finder.castView(view, R.id.objectiveQuestionCount, "field 'objectiveQuestionCount'");
    view = finder.findRequiredView(source, R.id.subjectiveQuestionCount, "field 'subjectiveQuestionCount'");
    target.subjectiveQuestionCount = finder.castView(view, R.id.subjectiveQuestionCount, "field 'subjectiveQuestionCount'");
    view = finder.findRequiredView(source, R.id.examLayout, "field 'examLayout'");
    target.examLayout = finder.castView(view, R.id.examLayout, "field 'examLayout'");
    view = finder.findRequiredView(source, R.id.taskLayout, "field 'taskLayout'");
    target.taskLayout = finder.castView(view, R.id.taskLayout, "field 'taskLayout'");
    view = finder.findRequiredView(source, R.id.rightRate, "field 'rightRate'");
    target.rightRate = finder.castView(view, R.id.rightRate, "field 'rightRate'");
    view = finder.findRequiredView(source, R.id.rateProgressBar, "field 'rateProgressBar'");
    target.rateProgressBar = finder.castView(view, R.id.rateProgressBar, "field 'rateProgressBar'");
    view = finder.findRequiredView(source, R.id.studentIndex, "field 'studentIndex'");
    target.studentIndex = finder.castView(view, R.id.studentIndex, "field 'studentIndex'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target stops holding the views. This
   * list has to change whenever a binding in bind is added or removed.
   */
  @Override public void unbind(T target) {
    target.resultIvFlag = null;
    target.examName = null;
    target.objectiveLayout = null;
    target.subjectiveLayout = null;
    target.objectiveFlowLayout = null;
    target.subjectiveFlowLayout = null;
    target.objectiveQuestionCount = null;
    target.subjectiveQuestionCount = null;
    target.examLayout = null;
    target.taskLayout = null;
    target.rightRate = null;
    target.rateProgressBar = null;
    target.studentIndex = null;
  }
}
