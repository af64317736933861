/*
 * Connects the eight annotated view fields of AnswerResultActivity to their views by id. Each view
 * is looked up as required, so a layout that lacks any of these ids makes binding fail with the
 * quoted field name. The found view is then cast to the type of its field.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class AnswerResultActivity$$ViewBinder<T extends AnswerResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_count, "field 'mRightCountTv'");
    target.mRightCountTv = finder.castView(view, R.id.tv_right_count, "field 'mRightCountTv'");
    view = finder.findRequiredView(source, R.id.tv_no_answer_count, "field 'mNoAnswerTv'");
    target.mNoAnswerTv = finder.castView(view, R.id.tv_no_answer_count, "field 'mNoAnswerTv'");
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'mWrongCountTv'");
    target.mWrongCountTv = finder.castView(view, R.id.tv_wrong_count, "field 'mWrongCountTv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mAnswerRv'");
    target.mAnswerRv = finder.castView(view, R.id.recyclerView, "field 'mAnswerRv'");
    view = finder.findRequiredView(source, R.id.iv_answer_result_flag, "field 'mTagIv'");
    target.mTagIv = finder.castView(view, R.id.iv_answer_result_flag, "field 'mTagIv'");
    view = finder.findRequiredView(source, R.id.tv_check_analysis, "field 'mMoreTv'");
    target.mMoreTv = finder.castView(view, R.id.tv_check_analysis, "field 'mMoreTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mBackTv'");
    target.mBackTv = finder.castView(view, R.id.tv_left, "field 'mBackTv'");
  }

  /**
   * Nulls the same eight fields, so the activity no longer holds its views after the binding ends.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mRightCountTv = null;
    target.mNoAnswerTv = null;
    target.mWrongCountTv = null;
    target.mAnswerRv = null;
    target.mTagIv = null;
    target.mMoreTv = null;
    target.mTitleTv = null;
    target.mBackTv = null;
  }
}
