/*
 * Finds WeakPracticeActivity's list, download count, download bar, title, checkbox and cancel
 * views by id and casts them into its fields. It sends clicks on tv_download, tv_cancel and
 * iv_left to the one onViewClicked(View) handler, which tells them apart by id. unbind clears the
 * seven fields but leaves the listeners on the views.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class WeakPracticeActivity$$ViewBinder<T extends WeakPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when its id is absent, so the layout must hold all eight ids.
    view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.rcv_content, "field 'mRcvContent'");
    view = finder.findRequiredView(source, R.id.tv_download_num, "field 'mTvDownloadNum'");
    target.mTvDownloadNum = finder.castView(view, R.id.tv_download_num, "field 'mTvDownloadNum'");
    // The description names both a field and a method because this one view fills mTvDownload and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = finder.castView(view, R.id.tv_download, "field 'mTvDownload'");
    // The clicked view p0 is passed on because the handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_download, "field 'mRelDownload'");
    target.mRelDownload = finder.castView(view, R.id.rel_download, "field 'mRelDownload'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.cb_download, "field 'mCbDownload'");
    target.mCbDownload = finder.castView(view, R.id.cb_download, "field 'mCbDownload'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_left is kept in no field; it only receives the click listener.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRcvContent = null;
    target.mTvDownloadNum = null;
    target.mTvDownload = null;
    target.mRelDownload = null;
    target.mTvTitle = null;
    target.mCbDownload = null;
    target.mTvCancel = null;
  }
}
