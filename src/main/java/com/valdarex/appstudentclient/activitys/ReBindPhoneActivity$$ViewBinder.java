/*
 * Binds ReBindPhoneActivity's nine views: bind looks up each required view in the source by its
 * resource id and casts it into the matching activity field, and unbind sets the same fields back
 * to null. The quoted field names only describe the field when a view is missing or has the wrong
 * type.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ReBindPhoneActivity$$ViewBinder<T extends ReBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a layout change that
   * removes a view or swaps its class fails here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_old_phone, "field 'mOldPhoneLayout'");
    target.mOldPhoneLayout = finder.castView(view, R.id.layout_old_phone, "field 'mOldPhoneLayout'");
    view = finder.findRequiredView(source, R.id.layout_new_phone, "field 'mNewPhoneLayout'");
    target.mNewPhoneLayout = finder.castView(view, R.id.layout_new_phone, "field 'mNewPhoneLayout'");
    view = finder.findRequiredView(source, R.id.old_tel_num, "field 'mOldPhone'");
    target.mOldPhone = finder.castView(view, R.id.old_tel_num, "field 'mOldPhone'");
    view = finder.findRequiredView(source, R.id.new_tel_num, "field 'mNewPhone'");
    target.mNewPhone = finder.castView(view, R.id.new_tel_num, "field 'mNewPhone'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.verification_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.repose, "field 'mReposeLayout'");
    target.mReposeLayout = finder.castView(view, R.id.repose, "field 'mReposeLayout'");
    view = finder.findRequiredView(source, R.id.repose_text, "field 'mReposeText'");
    target.mReposeText = finder.castView(view, R.id.repose_text, "field 'mReposeText'");
    view = finder.findRequiredView(source, R.id.cuntdown, "field 'mCountdown'");
    target.mCountdown = finder.castView(view, R.id.cuntdown, "field 'mCountdown'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.btn_confirm, "field 'mConfirm'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity keeps no view references after
   * unbinding; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mOldPhoneLayout = null;
    target.mNewPhoneLayout = null;
    target.mOldPhone = null;
    target.mNewPhone = null;
    target.mCode = null;
    target.mReposeLayout = null;
    target.mReposeText = null;
    target.mCountdown = null;
    target.mConfirm = null;
  }
}
