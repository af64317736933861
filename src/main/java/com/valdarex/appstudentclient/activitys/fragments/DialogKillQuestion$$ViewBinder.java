/*
 * Connects the four annotated TextView fields of DialogKillQuestion to views found by id in a
 * source, and unbind sets all four back to null. Every lookup is required, so a missing id makes
 * bind fail with the field named.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogKillQuestion$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.fragments.DialogKillQuestion> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These lookups are in a different order from the fields in DialogKillQuestion, which has no
    // effect because each id is assigned on its own.
    view = finder.findRequiredView(source, R.id.i_know, "field 'mIKnow'");
    target.mIKnow = finder.castView(view, R.id.i_know, "field 'mIKnow'");
    view = finder.findRequiredView(source, R.id.topic_count, "field 'mTopicCount'");
    target.mTopicCount = finder.castView(view, R.id.topic_count, "field 'mTopicCount'");
    view = finder.findRequiredView(source, R.id.save_time, "field 'mSaveTime'");
    target.mSaveTime = finder.castView(view, R.id.save_time, "field 'mSaveTime'");
    view = finder.findRequiredView(source, R.id.guide, "field 'mGuide'");
    target.mGuide = finder.castView(view, R.id.guide, "field 'mGuide'");
  }

  @Override
  public void unbind(T target) {
    target.mIKnow = null;
    target.mTopicCount = null;
    target.mSaveTime = null;
    target.mGuide = null;
  }
}
