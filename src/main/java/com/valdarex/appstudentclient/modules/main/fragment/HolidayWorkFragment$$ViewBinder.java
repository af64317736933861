/*
 * Binds the four view fields of HolidayWorkFragment from their layout ids through ButterKnife's
 * finder, and sets them back to null on unbind, so the fragment keeps no views after that.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.youth.banner.Banner;

public class HolidayWorkFragment$$ViewBinder<T extends HolidayWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails binding when the id is absent, and castView checks the view against
    // the field type, so each of these four views must be in the layout.
    target.mTvBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'mTvBack'"), R.id.tv_left, "field 'mTvBack'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'"), R.id.recycle_view, "field 'recyclerView'");
    target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitle = null;
    target.recyclerView = null;
    target.banner = null;
  }
}
