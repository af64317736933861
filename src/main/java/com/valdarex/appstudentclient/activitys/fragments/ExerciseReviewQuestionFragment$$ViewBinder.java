/*
 * Binds the five views of the review page by id: the vertical pager, the root layout, the footer
 * menu and its two tabs. Binding fails with the quoted field name if a view is missing or of the
 * wrong type. Unbinding clears each field, so the fragment holds no views once its own view is
 * gone.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExerciseReviewQuestionFragment$$ViewBinder<T extends ExerciseReviewQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verticalViewPager, "field 'verticalViewPager'");
    target.verticalViewPager = finder.castView(view, R.id.verticalViewPager, "field 'verticalViewPager'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.viewAnswer, "field 'viewAnswer'");
    target.viewAnswer = finder.castView(view, R.id.viewAnswer, "field 'viewAnswer'");
    view = finder.findRequiredView(source, R.id.myReviseAnswer, "field 'myReviseAnswer'");
    target.myReviseAnswer = finder.castView(view, R.id.myReviseAnswer, "field 'myReviseAnswer'");
  }

  @Override
  public void unbind(T target) {
    target.verticalViewPager = null;
    target.root = null;
    target.footer = null;
    target.viewAnswer = null;
    target.myReviseAnswer = null;
  }
}
