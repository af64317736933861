/*
 * Connects the nine widget fields of StartExamDialog to views in an inflated layout, and clears
 * them again. bind looks up each view by its resource id in the source passed through the finder.
 * It casts the view to the field's declared type and assigns it. unbind sets the same nine fields
 * to null, so the dialog no longer holds its views.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class StartExamDialog$$ViewBinder<T extends StartExamDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id makes findRequiredView fail, and the quoted field text
   * is what its error message names. The one local variable, view, is reused for each pair of find
   * and cast steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taskName, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.taskName, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.ll_limitTime, "field 'llLimitTime'");
    target.llLimitTime = finder.castView(view, R.id.ll_limitTime, "field 'llLimitTime'");
    view = finder.findRequiredView(source, R.id.noLimitTime, "field 'noLimitTime'");
    target.noLimitTime = finder.castView(view, R.id.noLimitTime, "field 'noLimitTime'");
    view = finder.findRequiredView(source, R.id.limitTime, "field 'limitTime'");
    target.limitTime = finder.castView(view, R.id.limitTime, "field 'limitTime'");
    view = finder.findRequiredView(source, R.id.startTask, "field 'startTask'");
    target.startTask = finder.castView(view, R.id.startTask, "field 'startTask'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.taskQuestionCount, "field 'taskQuestionCount'");
    target.taskQuestionCount = finder.castView(view, R.id.taskQuestionCount, "field 'taskQuestionCount'");
    view = finder.findRequiredView(source, R.id.dialogClose, "field 'dialogClose'");
    target.dialogClose = finder.castView(view, R.id.dialogClose, "field 'dialogClose'");
  }

  /**
   * Clears exactly the nine fields that bind assigns. When a field is added to or removed from the
   * dialog, this method and bind must be changed together.
   */
  @Override public void unbind(T target) {
    target.taskName = null;
    target.llLimitTime = null;
    target.noLimitTime = null;
    target.limitTime = null;
    target.startTask = null;
    target.loadingLayout = null;
    target.loading = null;
    target.taskQuestionCount = null;
    target.dialogClose = null;
  }
}
