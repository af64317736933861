/*
 * Assigns the red point image of a SettingActivity from its layout on bind, failing if the id is
 * missing, and sets it back to null on unbind.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class SettingActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mRedPoint = finder.castView(view, R.id.red_point, "field 'mRedPoint'");
  }

  @Override
  public void unbind(T target) {
    target.mRedPoint = null;
  }
}
