package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

/**
 * Binds the list, title bar and its text views; a layout lacking any of these ids makes binding
 * throw.
 */
public class WinterHomeWorkActivity$$ViewBinder<T extends WinterHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    target.mHomeworkListRv = finder.castView(view, R.id.rv_homework_list, "field 'mHomeworkListRv'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mTitleRl'");
    target.mTitleRl = finder.castView(view, R.id.rl_title, "field 'mTitleRl'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
  }

  /**
   * Nulls the bound views when unbinding so the activity does not keep them; keep in step with
   * bind.
   */
  @Override
  public void unbind(T target) {
    target.mHomeworkListRv = null;
    target.mTitleRl = null;
    target.mLeftTv = null;
    target.mTitleTv = null;
  }
}
