/*
 * Connects nine fields of the verification-code activity to their layout views by resource id: the
 * phone number label, code input, resend control with its text and countdown label, confirm
 * button, password section and both password inputs. unbind nulls each of them again.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class VerificationCodeActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.VerificationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up by id, failing with the quoted field name if it is absent, then
    // casts it to the field's declared type; several ids differ from the field names, so this
    // pairing is what links them.
    view = finder.findRequiredView(source, R.id.tel_num, "field 'mTelNum'");
    target.mTelNum = finder.castView(view, R.id.tel_num, "field 'mTelNum'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verification_code, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.repose, "field 'mRepose'");
    target.mRepose = finder.castView(view, R.id.repose, "field 'mRepose'");
    view = finder.findRequiredView(source, R.id.repose_text, "field 'mReposeText'");
    target.mReposeText = finder.castView(view, R.id.repose_text, "field 'mReposeText'");
    view = finder.findRequiredView(source, R.id.cuntdown, "field 'mCutDown'");
    target.mCutDown = finder.castView(view, R.id.cuntdown, "field 'mCutDown'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.btn_confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'mPasswordLayout'");
    target.mPasswordLayout = finder.castView(view, R.id.layout_password, "field 'mPasswordLayout'");
    view = finder.findRequiredView(source, R.id.jike_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.jike_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.repeat_jike_password, "field 'mRepeatPassword'");
    target.mRepeatPassword = finder.castView(view, R.id.repeat_jike_password, "field 'mRepeatPassword'");
  }

  /**
   * Clearing every field drops the activity's references to its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.mTelNum = null;
    target.mVerificationCode = null;
    target.mRepose = null;
    target.mReposeText = null;
    target.mCutDown = null;
    target.mConfirm = null;
    target.mPasswordLayout = null;
    target.mPassword = null;
    target.mRepeatPassword = null;
  }
}
