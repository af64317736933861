/*
 * Binds the six views that ReviewQuestionFragment uses from its inflated layout, through
 * ButterKnife.bind in the fragment's onCreateView. bind looks up each view by id through the
 * finder and casts it into the matching field of the target. unbind sets the same six fields back
 * to null, so they are usable only between the two calls.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.verticalviewpager.VerticalViewPager;

public class ReviewQuestionFragment$$ViewBinder<T extends ReviewQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a required view and then casts it to the field's declared type. The
    // quoted text names the field in the error raised when the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.verticalViewPager, "field 'verticalViewPager'");
    target.verticalViewPager = finder.castView(view, R.id.verticalViewPager, "field 'verticalViewPager'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.viewAnswer, "field 'viewAnswer'");
    target.viewAnswer = finder.castView(view, R.id.viewAnswer, "field 'viewAnswer'");
    view = finder.findRequiredView(source, R.id.myOldAnswer, "field 'myOldAnswer'");
    target.myOldAnswer = finder.castView(view, R.id.myOldAnswer, "field 'myOldAnswer'");
    view = finder.findRequiredView(source, R.id.myReviseAnswer, "field 'myReviseAnswer'");
    target.myReviseAnswer = finder.castView(view, R.id.myReviseAnswer, "field 'myReviseAnswer'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released with the fragment's layout. The fields
    // stay null until the next bind.
    target.verticalViewPager = null;
    target.root = null;
    target.footer = null;
    target.viewAnswer = null;
    target.myOldAnswer = null;
    target.myReviseAnswer = null;
  }
}
