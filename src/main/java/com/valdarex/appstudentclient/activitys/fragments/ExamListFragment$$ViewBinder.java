/*
 * Connects the views of an inflated exam-list layout to the matching fields of an
 * ExamListFragment. These include the weekly banner parts, the expandable list, the loading, empty
 * and content layouts, the pull-to-refresh header and an info icon. Each id is looked up, cast to
 * the field's type and assigned. unbind sets all eleven fields back to null.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExamListFragment$$ViewBinder<T extends ExamListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Some fields take names other than their ids, for example refresh_loading_layout goes into
   * header and iv_info into mWeekInfo. The description string names the field, so a missing id is
   * reported against the Java field. ButterKnife's findRequiredView throws when the id is absent,
   * and castView narrows the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.this_week_new_layout, "field 'thisWeekNewLayout'");
    target.thisWeekNewLayout = finder.castView(view, R.id.this_week_new_layout, "field 'thisWeekNewLayout'");
    view = finder.findRequiredView(source, R.id.this_week_newQuestionNum, "field 'thisWeekNewQuestionNum'");
    target.thisWeekNewQuestionNum = finder.castView(view, R.id.this_week_newQuestionNum, "field 'thisWeekNewQuestionNum'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.examList, "field 'examList'");
    target.examList = finder.castView(view, R.id.examList, "field 'examList'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.emptyImg, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.refresh_loading_layout, "field 'header'");
    target.header = finder.castView(view, R.id.refresh_loading_layout, "field 'header'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'mWeekInfo'");
    target.mWeekInfo = finder.castView(view, R.id.iv_info, "field 'mWeekInfo'");
  }

  /**
   * This must clear the same fields that bind sets; any field left out would keep its view alive
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.thisWeekNewLayout = null;
    target.thisWeekNewQuestionNum = null;
    target.tv2 = null;
    target.tv1 = null;
    target.examList = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.emptyImg = null;
    target.contentLayout = null;
    target.header = null;
    target.mWeekInfo = null;
  }
}
