/*
 * Binds the BindPhoneActivity views for ButterKnife: bind looks up the phone-number field and the
 * verification-code button by id and casts them into the activity's fields, and unbind sets both
 * to null. findRequiredView fails with the quoted field name if either id is absent.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel_num, "field 'mTelNum'");
    target.mTelNum = finder.castView(view, R.id.tel_num, "field 'mTelNum'");
    view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.btn_verification_code, "field 'mGetCode'");
  }

  @Override public void unbind(T target) {
    target.mTelNum = null;
    target.mGetCode = null;
  }
}
