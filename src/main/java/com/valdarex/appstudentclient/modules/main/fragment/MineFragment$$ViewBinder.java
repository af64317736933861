/*
 * Connects MineFragment's view fields to the views inside a layout and later releases them. bind
 * looks up each id in source through the Finder, casts the view to the field's declared type and
 * assigns it. unbind sets the same nine fields back to null, so the fragment stops holding the
 * views.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails, naming the quoted field, when an id is absent from source, so every id
   * listed here must exist in the layout passed in. one_view is a plain View, so it needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeadImg = finder.castView((View) finder.findRequiredView(source, R.id.headImg, "field 'mHeadImg'"), R.id.headImg, "field 'mHeadImg'");
    target.nickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickName, "field 'nickName'"), R.id.tv_nickName, "field 'nickName'");
    target.jikeNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_jikeNum, "field 'jikeNum'"), R.id.tv_jikeNum, "field 'jikeNum'");
    target.schoolName = finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'schoolName'"), R.id.tv_school_name, "field 'schoolName'");
    target.gradeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_grade_name, "field 'gradeName'"), R.id.tv_grade_name, "field 'gradeName'");
    target.mIvScan = finder.castView((View) finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'"), R.id.iv_scan, "field 'mIvScan'");
    target.mRedPoint = finder.castView((View) finder.findRequiredView(source, R.id.iv_red_point, "field 'mRedPoint'"), R.id.iv_red_point, "field 'mRedPoint'");
    target.mTvInvited = finder.castView((View) finder.findRequiredView(source, R.id.tv_invited, "field 'mTvInvited'"), R.id.tv_invited, "field 'mTvInvited'");
    target.one_view = (View) finder.findRequiredView(source, R.id.one_view, "field 'one_view'");
  }

  /**
   * Clears exactly the fields that bind filled; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mHeadImg = null;
    target.nickName = null;
    target.jikeNum = null;
    target.schoolName = null;
    target.gradeName = null;
    target.mIvScan = null;
    target.mRedPoint = null;
    target.mTvInvited = null;
    target.one_view = null;
  }
}
