/*
 * Connects WinterHomeWorkActivity's list, title bar, back button and title fields to views found
 * by id in source, casting each to its field type. unbind nulls the same four fields. A missing id
 * makes findRequiredView fail, with the quoted field name in its message.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeWorkActivity$$ViewBinder<T extends WinterHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mHomeworkListRv = finder.castView(finder.findRequiredView(source, R.id.rv_homework_list, "field 'mHomeworkListRv'"), R.id.rv_homework_list, "field 'mHomeworkListRv'");
    target.mTitleRl = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'mTitleRl'"), R.id.rl_title, "field 'mTitleRl'");
    target.mLeftTv = finder.castView(finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'"), R.id.tv_left, "field 'mLeftTv'");
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
  }

  @Override public void unbind(T target) {
    target.mHomeworkListRv = null;
    target.mTitleRl = null;
    target.mLeftTv = null;
    target.mTitleTv = null;
  }
}
