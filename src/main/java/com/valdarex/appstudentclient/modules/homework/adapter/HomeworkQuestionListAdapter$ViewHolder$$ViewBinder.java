/*
 * Copies the three row views of a homework question item into the matching
 * HomeworkQuestionListAdapter.ViewHolder fields, and nulls them in unbind. Lookups use
 * findOptionalView, matching the @Nullable fields, so an absent id leaves its field null;
 * questionStem is cast to the custom MultiFormatsFileView type.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class HomeworkQuestionListAdapter$ViewHolder$$ViewBinder<T extends HomeworkQuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_questionIndex, null);
    target.questionIndexTv = finder.castView(view, R.id.tv_questionIndex, "field 'questionIndexTv'");
    view = finder.findOptionalView(source, R.id.iv_question_status, null);
    target.questionStatusIv = finder.castView(view, R.id.iv_question_status, "field 'questionStatusIv'");
    view = finder.findOptionalView(source, R.id.questionStem, null);
    target.questionStem = finder.castView(view, R.id.questionStem, "field 'questionStem'");
  }

  @Override
  public void unbind(T target) {
    target.questionIndexTv = null;
    target.questionStatusIv = null;
    target.questionStem = null;
  }
}
