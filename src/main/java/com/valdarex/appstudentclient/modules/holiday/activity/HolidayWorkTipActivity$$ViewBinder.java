/*
 * Binds HolidayWorkTipActivity's views for ButterKnife. bind finds each required view in source by
 * id and casts it into the matching target field. It then gives the back view and the copy button
 * debounced click listeners that both call target.onViewClicked. unbind clears the four view
 * fields.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class HolidayWorkTipActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the quoted field in the message,
    // so every id used here must exist in the inflated layout; castView then converts the view to
    // the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_download, "field 'mEtDownload'");
    target.mEtDownload = finder.castView(view, R.id.et_download, "field 'mEtDownload'");
    view = finder.findRequiredView(source, R.id.line_download, "field 'mLineDownload'");
    target.mLineDownload = finder.castView(view, R.id.line_download, "field 'mLineDownload'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // tv_left and btn_copy get no field and serve only to route clicks, and
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field-bound views are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mEtDownload = null;
    target.mLineDownload = null;
    target.scrollView = null;
  }
}
