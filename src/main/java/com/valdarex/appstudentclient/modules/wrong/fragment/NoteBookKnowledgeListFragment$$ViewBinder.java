/*
 * Binds the fragment's question list, pull-to-load container, selection count label, download
 * button and download bar from the inflated layout into its fields, and clears them again on
 * unbind. bind must run before the fragment touches any of these fields. Each lookup uses
 * findRequiredView, so a missing id fails during binding instead of leaving a null field. The
 * download button's clicks go through a debouncing listener to the fragment's onViewClicked.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;
import com.liaoinstan.springview.widget.SpringView;

public class NoteBookKnowledgeListFragment$$ViewBinder<T extends NoteBookKnowledgeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRcvContent = finder.castView(finder.<View>findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'"), R.id.rcv_content, "field 'mRcvContent'");
    target.springView = finder.castView(finder.<View>findRequiredView(source, R.id.spring_view, "field 'springView'"), R.id.spring_view, "field 'springView'");
    target.mTvDownloadNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_download_num, "field 'mTvDownloadNum'"), R.id.tv_download_num, "field 'mTvDownloadNum'");
    View view;
    // The download view is both a bound field and the click source, so it is looked up once and
    // reused for both.
    view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = finder.castView(view, R.id.tv_download, "field 'mTvDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRelDownload = finder.castView(finder.<View>findRequiredView(source, R.id.rel_download, "field 'mRelDownload'"), R.id.rel_download, "field 'mRelDownload'");
  }

  /**
   * Nulls every field set in bind, so the fragment holds no view references after its layout is
   * torn down.
   */
  @Override
  public void unbind(T target) {
    target.mRcvContent = null;
    target.springView = null;
    target.mTvDownloadNum = null;
    target.mTvDownload = null;
    target.mRelDownload = null;
  }
}
