/*
 * Attaches the three row views of a question-list holder by resource id, and detaches them again.
 * The lookups are optional, so a layout that lacks one of these ids leaves that field null and
 * does not fail.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkQuestionListAdapter$ViewHolder$$ViewBinder<T extends WinterHomeworkQuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.questionIndexTv = finder.castView((View) finder.findOptionalView(source, R.id.tv_questionIndex, null), R.id.tv_questionIndex, "field 'questionIndexTv'");
    target.questionStatusIv = finder.castView((View) finder.findOptionalView(source, R.id.iv_question_status, null), R.id.iv_question_status, "field 'questionStatusIv'");
    target.questionStem = finder.castView((View) finder.findOptionalView(source, R.id.questionStem, null), R.id.questionStem, "field 'questionStem'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the holder no longer points at the inflated views once it is
    // unbound.
    target.questionIndexTv = null;
    target.questionStatusIv = null;
    target.questionStem = null;
  }
}
