/*
 * Looks up each of the seven views a MixtureRcvAdapter row uses by resource id, casts it to the
 * holder field's type and stores it on the holder, then clears those fields again on unbind. bind
 * handles the fields in a fixed sequence, so the first id missing from the source, or the first
 * view of the wrong type, stops binding with an error naming that field.
 */
package com.valdarex.appstudentclient.modules.weike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class MixtureRcvAdapter$ViewHolder$$ViewBinder<T extends MixtureRcvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the id is absent or the view
    // cannot be cast, so a failing layout can be traced to its field.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'mTvSubtitle'");
    target.mTvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'mTvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rl_temp, "field 'mRlTemp'");
    target.mRlTemp = finder.castView(view, R.id.rl_temp, "field 'mRlTemp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views; bind must run again
    // before any of these fields is read.
    target.mIvPic = null;
    target.mTvType = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mRlTemp = null;
  }
}
