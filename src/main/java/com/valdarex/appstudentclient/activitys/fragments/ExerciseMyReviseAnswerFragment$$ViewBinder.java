/*
 * Looks up the revised-answer text view and the right/wrong image by id and assigns them to the
 * fragment's fields. A missing or wrongly typed view makes binding fail with the quoted field
 * name. Unbinding clears both fields.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExerciseMyReviseAnswerFragment$$ViewBinder<T extends ExerciseMyReviseAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reviseAnswer, "field 'reviseAnswer'");
    target.reviseAnswer = finder.castView(view, R.id.reviseAnswer, "field 'reviseAnswer'");
    view = finder.findRequiredView(source, R.id.objectiveIsRightIv, "field 'objectiveIsRightIv'");
    target.objectiveIsRightIv = finder.castView(view, R.id.objectiveIsRightIv, "field 'objectiveIsRightIv'");
  }

  @Override
  public void unbind(T target) {
    target.reviseAnswer = null;
    target.objectiveIsRightIv = null;
  }
}
