package com.valdarex.appstudentclient.modules.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

/**
 * Binds StudentActiveActivity's two password fields and its confirm button to views in the layout.
 * Clicks on the confirm button and on the back icon go to onViewClicked through ButterKnife's
 * debouncing listener. unbind clears the three fields but leaves the click listeners attached to
 * the views.
 */
public class StudentActiveActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.main.activity.StudentActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field in its
    // message, so a missing view fails at bind time rather than at first use.
    view = (View) finder.findRequiredView(source, R.id.jike_password, "field 'mJikePassword'");
    target.mJikePassword = (EditText) finder.castView(view, R.id.jike_password, "field 'mJikePassword'");
    view = (View) finder.findRequiredView(source, R.id.repeat_jike_password, "field 'mRepeatJikePassword'");
    target.mRepeatJikePassword = (EditText) finder.castView(view, R.id.repeat_jike_password, "field 'mRepeatJikePassword'");
    view = (View) finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = (Button) finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back icon gets only a click listener; no field of the target holds it.
    view = (View) finder.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mJikePassword = null;
    target.mRepeatJikePassword = null;
    target.mConfirm = null;
  }
}
