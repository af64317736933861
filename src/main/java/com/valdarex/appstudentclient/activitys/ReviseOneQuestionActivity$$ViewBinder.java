/*
 * Binds three fields of ReviseOneQuestionActivity to views looked up by id in a source, and clears
 * them again in unbind. Each lookup is required, so bind must run after the layout is set.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class ReviseOneQuestionActivity$$ViewBinder<T extends ReviseOneQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView puts the quoted field name in the error it raises when an id is missing.
   * castView converts the view to the field's type, while choice_question_option_layout stays a
   * plain View and is assigned directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questionContent, "field 'mQuestionContent'");
    target.mQuestionContent = finder.castView(view, R.id.questionContent, "field 'mQuestionContent'");
    view = finder.findRequiredView(source, R.id.choice_question_option_layout, "field 'choice_question_option_layout'");
    target.choice_question_option_layout = view;
    view = finder.findRequiredView(source, R.id.tv_connectionTopicTitle, "field 'tvConnectionTopicTitle'");
    target.tvConnectionTopicTitle = finder.castView(view, R.id.tv_connectionTopicTitle, "field 'tvConnectionTopicTitle'");
  }

  @Override public void unbind(T target) {
    target.mQuestionContent = null;
    target.choice_question_option_layout = null;
    target.tvConnectionTopicTitle = null;
  }
}
