/*
 * Connects WinterAnswerResultActivity's view fields to the views of its layout and clears them
 * again. bind looks each id up in source, casts the view to the field's declared type and assigns
 * it. unbind sets the same eight fields back to null, so the activity must not touch them after
 * unbinding.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterAnswerResultActivity$$ViewBinder<T extends WinterAnswerResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent from source; the quoted field name goes into
    // that error message.
    target.mRightCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_right_count, "field 'mRightCountTv'"), R.id.tv_right_count, "field 'mRightCountTv'");
    target.mNoAnswerTv = finder.castView(finder.findRequiredView(source, R.id.tv_no_answer_count, "field 'mNoAnswerTv'"), R.id.tv_no_answer_count, "field 'mNoAnswerTv'");
    target.mWrongCountTv = finder.castView(finder.findRequiredView(source, R.id.tv_wrong_count, "field 'mWrongCountTv'"), R.id.tv_wrong_count, "field 'mWrongCountTv'");
    target.mAnswerRv = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mAnswerRv'"), R.id.recyclerView, "field 'mAnswerRv'");
    target.mTagIv = finder.castView(finder.findRequiredView(source, R.id.iv_answer_result_flag, "field 'mTagIv'"), R.id.iv_answer_result_flag, "field 'mTagIv'");
    target.mMoreTv = finder.castView(finder.findRequiredView(source, R.id.tv_check_analysis, "field 'mMoreTv'"), R.id.tv_check_analysis, "field 'mMoreTv'");
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mBackTv = finder.castView(finder.findRequiredView(source, R.id.tv_left, "field 'mBackTv'"), R.id.tv_left, "field 'mBackTv'");
  }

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
