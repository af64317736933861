/*
 * Connects the seven views of AnswerActivity's layout to its fields through ButterKnife's Finder,
 * and releases them in unbind. For each view, bind first calls findRequiredView, which throws if
 * the id is absent from source. It then calls castView to give the view the field's declared type.
 * unbind nulls the same fields so the activity keeps no view references afterwards.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.ViewPagerSlide;

public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing view or a failed cast is
    // reported against that field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mBackTv'");
    target.mBackTv = finder.castView(view, R.id.tv_left, "field 'mBackTv'");
    view = finder.findRequiredView(source, R.id.vp_notebook, "field 'mNoteBookVp'");
    target.mNoteBookVp = finder.castView(view, R.id.vp_notebook, "field 'mNoteBookVp'");
    view = finder.findRequiredView(source, R.id.tv_current_num, "field 'mCurrentNumTv'");
    target.mCurrentNumTv = finder.castView(view, R.id.tv_current_num, "field 'mCurrentNumTv'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mAllQuestionNumTv'");
    target.mAllQuestionNumTv = finder.castView(view, R.id.tv_all, "field 'mAllQuestionNumTv'");
    view = finder.findRequiredView(source, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    target.mPreviousPageTv = finder.castView(view, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'mNextPageTv'");
    target.mNextPageTv = finder.castView(view, R.id.tv_next_page, "field 'mNextPageTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the seven fields that bind set, one for one.
    target.mTitleTv = null;
    target.mBackTv = null;
    target.mNoteBookVp = null;
    target.mCurrentNumTv = null;
    target.mAllQuestionNumTv = null;
    target.mPreviousPageTv = null;
    target.mNextPageTv = null;
  }
}
