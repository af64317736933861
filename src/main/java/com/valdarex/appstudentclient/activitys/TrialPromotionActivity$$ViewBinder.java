/*
 * Copies views from a layout into TrialPromotionActivity's fields and clears them again.
 * ButterKnife.bind on the activity runs bind, so it must happen before any code reads those
 * fields. Each view is looked up as required by its id in source and then cast to the field's
 * declared type. The quoted field description is used in the error raised when an id is missing or
 * the view's type does not match.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class TrialPromotionActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.TrialPromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.subjectName, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.subjectName, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.correctRate, "field 'correctRate'");
    target.correctRate = finder.castView(view, R.id.correctRate, "field 'correctRate'");
    view = finder.findRequiredView(source, R.id.practiceCount, "field 'practiceCount'");
    target.practiceCount = finder.castView(view, R.id.practiceCount, "field 'practiceCount'");
    view = finder.findRequiredView(source, R.id.rightQuestionCount, "field 'rightQuestionCount'");
    target.rightQuestionCount = finder.castView(view, R.id.rightQuestionCount, "field 'rightQuestionCount'");
    view = finder.findRequiredView(source, R.id.lastTime, "field 'lastTime'");
    target.lastTime = finder.castView(view, R.id.lastTime, "field 'lastTime'");
  }

  /**
   * Nulls all seven bound fields so the activity stops holding the view references; using them
   * again before a new bind would fail.
   */
  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPager = null;
    target.subjectName = null;
    target.correctRate = null;
    target.practiceCount = null;
    target.rightQuestionCount = null;
    target.lastTime = null;
  }
}
