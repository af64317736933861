/*
 * Binds the notebook fragment's four view fields to the views with matching ids, and clears them
 * again on unbind. bind looks up each required view in source and casts it to the field's type,
 * and unbind sets every one of the four fields back to null.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

// Generated code from Butter Knife. Do not modify!
public class NoteBookFragment$$ViewBinder<T extends NoteBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_num, "field 'mTvUserNum'");
    target.mTvUserNum = finder.castView(view, R.id.tv_user_num, "field 'mTvUserNum'");
    view = finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'");
    target.mRcvContent = finder.castView(view, R.id.rcv_content, "field 'mRcvContent'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
  }

  /**
   * Runs once the views are gone, so the fragment keeps no references to them; any access to these
   * fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvUserNum = null;
    target.mRcvContent = null;
    target.mTvLeft = null;
  }
}
