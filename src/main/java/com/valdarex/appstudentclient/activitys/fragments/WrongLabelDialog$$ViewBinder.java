/*
 * Binds the WrongLabelDialog layout's count text, confirm button, loading views and knowledge list
 * to the dialog's five fields by resource id, and nulls the same fields on unbind.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WrongLabelDialog$$ViewBinder<T extends WrongLabelDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids fails during bind with the field
   * description given here. The knowledge_listview id fills the field named listView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_choose_count, "field 'mLabelChooseCount'");
    target.mLabelChooseCount = finder.castView(view, R.id.label_choose_count, "field 'mLabelChooseCount'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.knowledge_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.knowledge_listview, "field 'listView'");
  }

  /**
   * Clearing these fields releases the dialog's hold on its view tree once the views go away.
   */
  @Override public void unbind(T target) {
    target.mLabelChooseCount = null;
    target.mConfirm = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.listView = null;
  }
}
