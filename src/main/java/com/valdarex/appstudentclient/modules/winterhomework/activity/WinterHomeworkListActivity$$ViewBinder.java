/*
 * Wires WinterHomeworkListActivity's views to its fields with ButterKnife: bind looks up the title
 * text, the tab strip and the pager by id and casts each to its field type. It also routes taps on
 * the left title-bar view through a debouncing listener to onViewClicked, and unbind clears the
 * three fields.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkListActivity$$ViewBinder<T extends WinterHomeworkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tb_question, "field 'mQuestionTab'");
    target.mQuestionTab = finder.castView(view, R.id.tb_question, "field 'mQuestionTab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mContentVp'");
    target.mContentVp = finder.castView(view, R.id.vp_content, "field 'mContentVp'");
    // The left view is looked up only to attach the click handler and is never stored on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mQuestionTab = null;
    target.mContentVp = null;
  }
}
