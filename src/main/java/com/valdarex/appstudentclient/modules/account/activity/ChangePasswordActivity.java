/*
 * Password change form with three fields. One shared text watcher enables the confirm button only
 * when the lengths are plausible. Confirm runs a fixed chain of checks, and the first failure
 * shows a toast and stops. Then AccountApi.requestUpdatePassword sends the old and new passwords,
 * and a success finishes the screen. When the "form_page" extra is "1", both success and back set
 * result code 502 before finishing. onDestroy cancels outstanding requests tagged with this
 * activity.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DateUtils3;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.Utils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    protected TextView oldPasswordView;
    protected TextView newPasswordView;
    protected TextView repeatPasswordView;
    protected Button confirmButton;
    /**
     * Read from the "form_page" extra. Only the exact value "1" makes leaving return result 502 to
     * the caller; null or any other value just finishes.
     */
    private String formPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
        setListeners();
    }

    private void initViews() {
        formPage = getIntent().getStringExtra("form_page");
        oldPasswordView = (TextView) findViewById(R.id.oldPassword);
        newPasswordView = (TextView) findViewById(R.id.newPassword);
        repeatPasswordView = (TextView) findViewById(R.id.repeatNewPassword);
        confirmButton = (Button) findViewById(R.id.confirm);
        oldPasswordView.addTextChangedListener(inputWatcher);
        newPasswordView.addTextChangedListener(inputWatcher);
        repeatPasswordView.addTextChangedListener(inputWatcher);
    }

    /**
     * Attached to all three fields, so editing any one of them re-evaluates the button from the
     * full current text of all three.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The old password needs at least 6 characters and each new one at least 8. For
            // example, an old password of 5 characters keeps the button disabled even when both
            // new fields have 8.
            if (getOldPassword().length() < 6 || getNewPassword().length() < 8 || getRepeatPassword().length() < 8) {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.btn_login_text));
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(Color.WHITE);
            }
        }
    };

    private void setListeners() {
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    public String getOldPassword() {
        return oldPasswordView.getText().toString();
    }

    public String getNewPassword() {
        return newPasswordView.getText().toString();
    }

    public String getRepeatPassword() {
        return repeatPasswordView.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels requests whose tag is this activity, so a response arriving after the screen
        // closes is dropped rather than delivered to a finished activity.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) return;
        int id = view.getId();
        switch (id) {
            case R.id.confirm:
                // A space in any of the three fields rejects the form first, before the match and
                // strength checks run.
                if (getOldPassword().contains(" ") || getNewPassword().contains(" ") || getRepeatPassword().contains(" ")) {
                    ToastUtils2.show(this, "密码不能包含空格");
                    return;
                }

                // The two new entries must match exactly. Because of this, the later checks on the
                // repeat field only repeat those on the new password.
                if (!getNewPassword().equals(getRepeatPassword())) {
                    ToastUtils2.show(this, R.string.input_password_error);
                    return;
                }

                // Strength is decided by DateUtils3.isPasswordValid. The toast asks for at least
                // two of digits, letters or symbols.
                if (!(DateUtils3.isPasswordValid(getNewPassword()))
                        || !(DateUtils3.isPasswordValid(getRepeatPassword()))) {
                    ToastUtils2.show(this, "密码至少有数字、字母或符号的2种组合");
                    return;
                }

                // The button watcher already enforces this minimum, but the click path checks it
                // again. For example, "abc12345" has exactly 8 characters and passes.
                if (getNewPassword().length() < 8
                        || getRepeatPassword().length() < 8) {
                    ToastUtils2.show(this, "新密码长度不能小于8位");
                    return;
                }
                // Both success branches show the same toast. They differ only in setting result
                // 502 when formPage is "1".
                AccountApi.getInstance().requestUpdatePassword(getOldPassword(), getNewPassword(),
                        this, null, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object t) {
                                if (ChangePasswordActivity.this.formPage != null
                                        && ChangePasswordActivity.this.formPage
                                        .equals("1")) {
                                    ToastUtils2.show(ChangePasswordActivity.this,
                                            "密码修改成功");
                                    ChangePasswordActivity.this.setResult(
                                            502, getIntent());
                                    finish();
                                } else {
                                    ToastUtils2.show(ChangePasswordActivity.this,
                                            "密码修改成功");
                                    finish();
                                }
                            }
                        }, null);
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (formPage != null && formPage.equals("1")) {
            setResult(502, getIntent());
        }
        finish();
    }

}
