/*
 * Binds the BindQQFailActivity views for ButterKnife: bind looks up four ImageViews by id, the two
 * step images and the two step title images, and casts each into its field. unbind sets all four
 * fields to null so the binder no longer fills them. findRequiredView fails with the quoted field
 * name if any of the four ids is missing from the bound layout.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class BindQQFailActivity$$ViewBinder<T extends BindQQFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.step_img_1, "field 'mStepImg1'");
    target.mStepImg1 = finder.castView(view, R.id.step_img_1, "field 'mStepImg1'");
    view = finder.findRequiredView(source, R.id.step_img_2, "field 'mStepImg2'");
    target.mStepImg2 = finder.castView(view, R.id.step_img_2, "field 'mStepImg2'");
    view = finder.findRequiredView(source, R.id.step_1_title, "field 'mStepTitleImg1'");
    target.mStepTitleImg1 = finder.castView(view, R.id.step_1_title, "field 'mStepTitleImg1'");
    view = finder.findRequiredView(source, R.id.step_2_title, "field 'mStepTitleImg2'");
    target.mStepTitleImg2 = finder.castView(view, R.id.step_2_title, "field 'mStepTitleImg2'");
  }

  @Override public void unbind(T target) {
    target.mStepImg1 = null;
    target.mStepImg2 = null;
    target.mStepTitleImg1 = null;
    target.mStepTitleImg2 = null;
  }
}
