/*
 * Wires HolidayWorkAnswerActivity's views for ButterKnife. bind looks up seven views by id and
 * casts each into the matching field of the target, and unbind sets the same seven fields back to
 * null. No click handlers are attached here; the activity registers itself as the listener after
 * binding.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.ViewPagerSlide;

public class HolidayWorkAnswerActivity$$ViewBinder<T extends HolidayWorkAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes binding fail with the
    // quoted field description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mBackTv'");
    target.mBackTv = finder.castView(view, R.id.tv_left, "field 'mBackTv'");
    view = finder.findRequiredView(source, R.id.vp_notebook, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_notebook, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mAllQuestionNumTv'");
    target.mAllQuestionNumTv = finder.castView(view, R.id.tv_all, "field 'mAllQuestionNumTv'");
    view = finder.findRequiredView(source, R.id.tv_current_num, "field 'mCurrentNumTv'");
    target.mCurrentNumTv = finder.castView(view, R.id.tv_current_num, "field 'mCurrentNumTv'");
    view = finder.findRequiredView(source, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    target.mPreviousPageTv = finder.castView(view, R.id.tv_previous_page, "field 'mPreviousPageTv'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'mNextPageTv'");
    target.mNextPageTv = finder.castView(view, R.id.tv_next_page, "field 'mNextPageTv'");
  }

  /**
   * Clears every field that bind filled, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mBackTv = null;
    target.mVpContent = null;
    target.mAllQuestionNumTv = null;
    target.mCurrentNumTv = null;
    target.mPreviousPageTv = null;
    target.mNextPageTv = null;
  }
}
