/*
 * Binds the five views of a subject row into a NoteBookClassifyRcvAdapter.ViewHolder. bind looks
 * up each view id in the source, which must be present because findRequiredView is used, then
 * casts it and stores it in the matching field. unbind clears the same five fields.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class NoteBookClassifyRcvAdapter$ViewHolder$$ViewBinder<T extends NoteBookClassifyRcvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each string names the target field and is only used in the message raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_subjectName, "field 'mTvSubjectName'");
    target.mTvSubjectName = finder.castView(view, R.id.tv_subjectName, "field 'mTvSubjectName'");
    view = finder.findRequiredView(source, R.id.tv_incorrect_num, "field 'mTvIncorrectNum'");
    target.mTvIncorrectNum = finder.castView(view, R.id.tv_incorrect_num, "field 'mTvIncorrectNum'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice'");
    target.mIvNotice = finder.castView(view, R.id.iv_notice, "field 'mIvNotice'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so a holder that has been unbound no longer holds its
    // views.
    target.mIvIcon = null;
    target.mTvSubjectName = null;
    target.mTvIncorrectNum = null;
    target.mTvTotalNum = null;
    target.mIvNotice = null;
  }
}
