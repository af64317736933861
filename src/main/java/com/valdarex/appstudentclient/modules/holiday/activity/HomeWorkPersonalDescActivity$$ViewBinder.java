/*
 * Binds HomeWorkPersonalDescActivity's seven view fields for ButterKnife. bind finds each required
 * view in source by id and casts it to the field's type, and unbind sets all seven back to null.
 * No click listeners are attached here.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class HomeWorkPersonalDescActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.holiday.activity.HomeWorkPersonalDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no view with this id, so
    // the activity's layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // tv_left is bound only as a field, because the activity attaches its own back listener to
    // mTvBack in initViews.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_left, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_number, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view = finder.findRequiredView(source, R.id.mv_question, "field 'mMvQuestion'");
    target.mMvQuestion = finder.castView(view, R.id.mv_question, "field 'mMvQuestion'");
    view = finder.findRequiredView(source, R.id.mf_analysis, "field 'mMFAnalysis'");
    target.mMFAnalysis = finder.castView(view, R.id.mf_analysis, "field 'mMFAnalysis'");
    view = finder.findRequiredView(source, R.id.ll_empty_root, "field 'mLineEmpty'");
    target.mLineEmpty = finder.castView(view, R.id.ll_empty_root, "field 'mLineEmpty'");
  }

  /**
   * Clearing the fields releases the target's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mTvNum = null;
    target.mTvAnswer = null;
    target.mMvQuestion = null;
    target.mMFAnalysis = null;
    target.mLineEmpty = null;
  }
}
