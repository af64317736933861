/*
 * A ButterKnife binder that fills the view fields of ShowPKResultFragment from a view root and
 * clears them again. bind looks up each layout id and casts it to the field's type. unbind sets
 * every one of those fields back to null. It holds no state of its own. It must stay in step with
 * the @Bind annotations, one entry for each annotated field.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;

import com.valdarex.appstudentclient.R;

public class ShowPKResultFragment$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.fragments.ShowPKResultFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and uses the quoted field
    // description in the error message.
    view = finder.findRequiredView(source, R.id.leftHeader, "field 'mLeftHeader'");
    // castView casts the found view to the field's declared type, here RoundImageView, and reports
    // the same description if the cast fails.
    target.mLeftHeader = finder.castView(view, R.id.leftHeader, "field 'mLeftHeader'");
    view = finder.findRequiredView(source, R.id.my_pk_result, "field 'mMyPKResult'");
    target.mMyPKResult = finder.castView(view, R.id.my_pk_result, "field 'mMyPKResult'");
    view = finder.findRequiredView(source, R.id.leftName, "field 'mLeftName'");
    target.mLeftName = finder.castView(view, R.id.leftName, "field 'mLeftName'");
    view = finder.findRequiredView(source, R.id.left_right_count, "field 'mLeftCount'");
    target.mLeftCount = finder.castView(view, R.id.left_right_count, "field 'mLeftCount'");
    view = finder.findRequiredView(source, R.id.left_cost_time, "field 'mLeftCostTime'");
    target.mLeftCostTime = finder.castView(view, R.id.left_cost_time, "field 'mLeftCostTime'");
    view = finder.findRequiredView(source, R.id.rightHeader, "field 'mRightHeader'");
    target.mRightHeader = finder.castView(view, R.id.rightHeader, "field 'mRightHeader'");
    view = finder.findRequiredView(source, R.id.rightName, "field 'mRightName'");
    target.mRightName = finder.castView(view, R.id.rightName, "field 'mRightName'");
    view = finder.findRequiredView(source, R.id.right_right_count, "field 'mRightCount'");
    target.mRightCount = finder.castView(view, R.id.right_right_count, "field 'mRightCount'");
    view = finder.findRequiredView(source, R.id.right_cost_time, "field 'mRightCostTime'");
    target.mRightCostTime = finder.castView(view, R.id.right_cost_time, "field 'mRightCostTime'");
    // The resolution and back-to-fight views are bound like the rest; the fragment attaches their
    // click listeners after binding.
    view = finder.findRequiredView(source, R.id.view_resolution, "field 'mViewResolution'");
    target.mViewResolution = finder.castView(view, R.id.view_resolution, "field 'mViewResolution'");
    view = finder.findRequiredView(source, R.id.back_to_fight, "field 'mBack2Fight'");
    target.mBack2Fight = finder.castView(view, R.id.back_to_fight, "field 'mBack2Fight'");
  }

  /**
   * Nulls each field bound above so the fragment no longer holds its views; it must list the same
   * fields as bind.
   */
  @Override public void unbind(T target) {
    target.mLeftHeader = null;
    target.mMyPKResult = null;
    target.mLeftName = null;
    target.mLeftCount = null;
    target.mLeftCostTime = null;
    target.mRightHeader = null;
    target.mRightName = null;
    target.mRightCount = null;
    target.mRightCostTime = null;
    target.mViewResolution = null;
    target.mBack2Fight = null;
  }
}
