/*
 * Binds CaptchaActivity's views to its fields by resource ID. It also wires the back icon, the
 * resend area and the confirm button to onViewClicked through debouncing click listeners. bind
 * needs the layout already set, because each view is required, and a missing ID makes
 * findRequiredView fail with the quoted description. unbind clears every bound field.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class CaptchaActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.main.activity.CaptchaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused, and each lookup is followed by its cast into the matching
    // target field.
    View view;
    view = finder.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onViewClicked'");
    target.mIconBack = finder.castView(view, R.id.icon_back, "field 'mIconBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks. It passes the view on, so
    // onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tel_num, "field 'mTelNum'");
    target.mTelNum = finder.castView(view, R.id.tel_num, "field 'mTelNum'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verification_code, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.repose_text, "field 'mReposeText'");
    target.mReposeText = finder.castView(view, R.id.repose_text, "field 'mReposeText'");
    view = finder.findRequiredView(source, R.id.cuntdown, "field 'mCuntdown'");
    target.mCuntdown = finder.castView(view, R.id.cuntdown, "field 'mCuntdown'");
    // The resend container and the confirm button share the same onViewClicked handler as the back
    // icon.
    view = finder.findRequiredView(source, R.id.repose, "field 'mRepose' and method 'onViewClicked'");
    target.mRepose = finder.castView(view, R.id.repose, "field 'mRepose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mIconBack = null;
    target.mTitle = null;
    target.mTelNum = null;
    target.mVerificationCode = null;
    target.mReposeText = null;
    target.mCuntdown = null;
    target.mRepose = null;
    target.mBtnConfirm = null;
  }
}
