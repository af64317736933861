/*
 * Binds the single text view of a teaching-material ViewHolder by id into mTvSelect and clears it
 * on unbind; a layout without tv_item makes findRequiredView fail with the field description
 * given.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class SelectTeachMaterialRcvAdapter$ViewHolder$$ViewBinder<T extends com.valdarex.appstudentclient.modules.recommend.adapter.SelectTeachMaterialRcvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvSelect'");
    target.mTvSelect = finder.castView(view, R.id.tv_item, "field 'mTvSelect'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSelect = null;
  }
}
