/*
 * Fills the eight annotated view fields of DialogGetMedal by looking up each id in a source and
 * casting the view to the field's declared type, then nulls all eight in unbind. Every lookup is
 * required, so a layout that lacks any of these ids makes bind fail, and the message names the
 * field.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogGetMedal$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.fragments.DialogGetMedal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'txt1'");
    target.txt1 = finder.castView(view, R.id.text1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'txt2'");
    target.txt2 = finder.castView(view, R.id.text2, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.medal_img, "field 'mMedalImg'");
    target.mMedalImg = finder.castView(view, R.id.medal_img, "field 'mMedalImg'");
    // mOnePlus is bound to the layout_medal_count id and cast to LinearLayout, the type
    // DialogGetMedal declares for that field.
    view = finder.findRequiredView(source, R.id.layout_medal_count, "field 'mOnePlus'");
    target.mOnePlus = finder.castView(view, R.id.layout_medal_count, "field 'mOnePlus'");
    view = finder.findRequiredView(source, R.id.layout_get_medal, "field 'mLayoutGetMedal'");
    target.mLayoutGetMedal = finder.castView(view, R.id.layout_get_medal, "field 'mLayoutGetMedal'");
    view = finder.findRequiredView(source, R.id.get_medal, "field 'mGetMedalTxt'");
    target.mGetMedalTxt = finder.castView(view, R.id.get_medal, "field 'mGetMedalTxt'");
    // The two digit images are bound as separate ImageViews, so the dialog can hide the second
    // digit without touching the first.
    view = finder.findRequiredView(source, R.id.medal_count_1, "field 'medalCount1'");
    target.medalCount1 = finder.castView(view, R.id.medal_count_1, "field 'medalCount1'");
    view = finder.findRequiredView(source, R.id.medal_count_2, "field 'medalCount2'");
    target.medalCount2 = finder.castView(view, R.id.medal_count_2, "field 'medalCount2'");
  }

  @Override
  public void unbind(T target) {
    target.txt1 = null;
    target.txt2 = null;
    target.mMedalImg = null;
    target.mOnePlus = null;
    target.mLayoutGetMedal = null;
    target.mGetMedalTxt = null;
    target.medalCount1 = null;
    target.medalCount2 = null;
  }
}
