/*
 * Binds eight views from the inflated layout onto the activity's fields: the title bar texts, the
 * pager, the page counter and the previous/next buttons. It also clears them again. bind must run
 * before the activity reads any of these fields, because they stay null until it does.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.ViewPagerSlide;

public class NoteBookDetailActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id stops binding with an error that names the
   * field from the description string. castView then checks that the view matches the field's
   * type, TextView or ViewPagerSlide.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'mBackTv'");
    target.mBackTv = (TextView) finder.castView(view, R.id.tv_left, "field 'mBackTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mRightTv'");
    target.mRightTv = (TextView) finder.castView(view, R.id.tv_right, "field 'mRightTv'");
    view = (View) finder.findRequiredView(source, R.id.vp_notebook, "field 'mNoteBookVp'");
    target.mNoteBookVp = (ViewPagerSlide) finder.castView(view, R.id.vp_notebook, "field 'mNoteBookVp'");
    view = (View) finder.findRequiredView(source, R.id.tv_current_num, "field 'mCurrentNumTv'");
    target.mCurrentNumTv = (TextView) finder.castView(view, R.id.tv_current_num, "field 'mCurrentNumTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_all, "field 'mAllQuestionNumTv'");
    target.mAllQuestionNumTv = (TextView) finder.castView(view, R.id.tv_all, "field 'mAllQuestionNumTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    target.mPreviousPageTv = (TextView) finder.castView(view, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_next_page, "field 'mNextPageTv'");
    target.mNextPageTv = (TextView) finder.castView(view, R.id.tv_next_page, "field 'mNextPageTv'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds its views
   * after teardown. Any later use of these fields hits null.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mBackTv = null;
    target.mRightTv = null;
    target.mNoteBookVp = null;
    target.mCurrentNumTv = null;
    target.mAllQuestionNumTv = null;
    target.mPreviousPageTv = null;
    target.mNextPageTv = null;
  }
}
