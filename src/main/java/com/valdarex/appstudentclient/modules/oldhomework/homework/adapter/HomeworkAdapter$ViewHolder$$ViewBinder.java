/*
 * Generated Butter Knife binder that copies the title, enter and content views from a
 * HomeworkAdapter row into its ViewHolder fields, and sets them back to null on unbind.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

// Generated code from Butter Knife. Do not modify!
public class HomeworkAdapter$ViewHolder$$ViewBinder<T extends HomeworkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView with no description returns null when the id is absent from the layout,
    // which matches the holder's @Nullable fields.
    view = finder.findOptionalView(source, R.id.tv_title, null);
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findOptionalView(source, R.id.tv_enter, null);
    target.mTvEnter = finder.castView(view, R.id.tv_enter, "field 'mTvEnter'");
    view = finder.findOptionalView(source, R.id.rv_content, null);
    target.mRcvContent = finder.castView(view, R.id.rv_content, "field 'mRcvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvEnter = null;
    target.mRcvContent = null;
  }
}
