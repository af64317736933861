/*
 * Connects ExerciseResultActivity's eight result-screen view fields (title, date, time spent,
 * right and total counts, mastery percent and two round progress bars) to their layout ids when
 * bind runs, and sets all eight back to null in unbind, so the activity stops holding the views.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExerciseResultActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.ExerciseResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id, failing with the quoted field name if it is
    // missing, then casts it to the field's type; konwledge_master is the id as it is declared in
    // resources.
    view = finder.findRequiredView(source, R.id.exercise_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.exercise_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.exercise_date, "field 'mExerciseDate'");
    target.mExerciseDate = finder.castView(view, R.id.exercise_date, "field 'mExerciseDate'");
    view = finder.findRequiredView(source, R.id.exercise_spend_time, "field 'mExerciseSpendTime'");
    target.mExerciseSpendTime = finder.castView(view, R.id.exercise_spend_time, "field 'mExerciseSpendTime'");
    view = finder.findRequiredView(source, R.id.rightTopicCount, "field 'mRightTopicCount'");
    target.mRightTopicCount = finder.castView(view, R.id.rightTopicCount, "field 'mRightTopicCount'");
    view = finder.findRequiredView(source, R.id.topic_count, "field 'mTopicCount'");
    target.mTopicCount = finder.castView(view, R.id.topic_count, "field 'mTopicCount'");
    view = finder.findRequiredView(source, R.id.konwledge_master, "field 'mKnowledgeMasterPercent'");
    target.mKnowledgeMasterPercent = finder.castView(view, R.id.konwledge_master, "field 'mKnowledgeMasterPercent'");
    view = finder.findRequiredView(source, R.id.round_bar_topic_count, "field 'mRoundBarTopic'");
    target.mRoundBarTopic = finder.castView(view, R.id.round_bar_topic_count, "field 'mRoundBarTopic'");
    view = finder.findRequiredView(source, R.id.round_bar_knowledge, "field 'mRoundBarKnowledge'");
    target.mRoundBarKnowledge = finder.castView(view, R.id.round_bar_knowledge, "field 'mRoundBarKnowledge'");
  }

  /**
   * Clears exactly the eight fields bound above; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mExerciseDate = null;
    target.mExerciseSpendTime = null;
    target.mRightTopicCount = null;
    target.mTopicCount = null;
    target.mKnowledgeMasterPercent = null;
    target.mRoundBarTopic = null;
    target.mRoundBarKnowledge = null;
  }
}
