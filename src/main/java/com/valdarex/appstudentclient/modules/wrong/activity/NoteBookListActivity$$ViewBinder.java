/*
 * Wires NoteBookListActivity to its layout. bind looks up each required view by id and casts it
 * into the matching field, and it attaches a debouncing click listener to the six views that route
 * to onViewClicked; unbind clears the eight view fields. The description string passed with each
 * lookup only labels the field or method in the error raised when a view is absent, so a layout
 * without any of these ids fails at bind time. These fields and listeners must stay in step with
 * the @Bind and @OnClick annotations in the activity.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class NoteBookListActivity$$ViewBinder<T extends NoteBookListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the one local view, so the castView and any setOnClickListener that
    // follow act on the view just found.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tab_type, "field 'mTabType'");
    target.mTabType = finder.castView(view, R.id.tab_type, "field 'mTabType'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'mCbSelect'");
    target.mCbSelect = finder.castView(view, R.id.cb_select, "field 'mCbSelect'");
    view = finder.findRequiredView(source, R.id.cb_download, "field 'mCbDownload'");
    target.mCbDownload = finder.castView(view, R.id.cb_download, "field 'mCbDownload'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // All six click listeners forward to the same onViewClicked, which tells the views apart by
    // id. The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_popup, "field 'mLinPopup'");
    target.mLinPopup = finder.castView(view, R.id.lin_popup, "field 'mLinPopup'");
    // tv_left and the three filter entries get only a click listener and no field, because the
    // activity declares no @Bind for them.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_unsolved, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_solved, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind are left on the views.
    target.mTvTitle = null;
    target.mTabType = null;
    target.mVpContent = null;
    target.mCbSelect = null;
    target.mCbDownload = null;
    target.mTvCancel = null;
    target.mIvSearch = null;
    target.mLinPopup = null;
  }
}
