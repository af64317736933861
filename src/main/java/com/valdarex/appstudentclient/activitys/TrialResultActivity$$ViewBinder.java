/*
 * Binds TrialResultActivity's knowledge title text and result title image by id when
 * ButterKnife.bind runs on the activity. It fails with the quoted field description if either view
 * is missing or has the wrong type; unbind nulls both fields.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class TrialResultActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.TrialResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.knowledge_title, "field 'mTrialKnowledge'");
    target.mTrialKnowledge = finder.castView(view, R.id.knowledge_title, "field 'mTrialKnowledge'");
    view = finder.findRequiredView(source, R.id.result_title_img, "field 'mResultTitle'");
    target.mResultTitle = finder.castView(view, R.id.result_title_img, "field 'mResultTitle'");
  }

  @Override public void unbind(T target) {
    target.mTrialKnowledge = null;
    target.mResultTitle = null;
  }
}
