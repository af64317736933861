/*
 * Binds the title, enter and content views of the homework item layout into
 * HomeworkAdapter.ViewHolder fields, looking each one up by id. findOptionalView is given no
 * description, so a view missing from the layout leaves its field null instead of failing. unbind
 * sets all three fields to null so the holder drops the views.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeworkAdapter$ViewHolder$$ViewBinder<T extends HomeworkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_title, null);
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findOptionalView(source, R.id.tv_enter, null);
    target.mTvEnter = finder.castView(view, R.id.tv_enter, "field 'mTvEnter'");
    view = finder.findOptionalView(source, R.id.rv_content, null);
    target.mRcvContent = finder.castView(view, R.id.rv_content, "field 'mRcvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvEnter = null;
    target.mRcvContent = null;
  }
}
