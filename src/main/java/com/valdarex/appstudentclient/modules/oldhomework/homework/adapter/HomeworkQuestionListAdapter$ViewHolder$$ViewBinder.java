/*
 * Binds and releases the three views of HomeworkQuestionListAdapter.ViewHolder. bind finds each id
 * in the source view and casts it onto the matching field, and unbind clears the same fields.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class HomeworkQuestionListAdapter$ViewHolder$$ViewBinder<T extends HomeworkQuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // An optional lookup leaves the field null when the id is missing instead of failing. The
    // quoted text names the field in a cast error.
    target.questionIndexTv = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_questionIndex, null), R.id.tv_questionIndex, "field 'questionIndexTv'");
    target.questionStatusIv = (ImageView) finder.castView((View) finder.findOptionalView(source, R.id.iv_question_status, null), R.id.iv_question_status, "field 'questionStatusIv'");
    target.questionStem = (MultiFormatsFileView) finder.castView((View) finder.findOptionalView(source, R.id.questionStem, null), R.id.questionStem, "field 'questionStem'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views once it is unbound.
    target.questionIndexTv = null;
    target.questionStatusIv = null;
    target.questionStem = null;
  }
}
