/*
 * Implements the final password-recovery step, where the new password is entered twice. The
 * watcher enables confirm only when both raw, untrimmed fields have at least 8 characters. On tap,
 * the trimmed values are checked in this order: no inner spaces, equal to each other, complex per
 * DateUtils3.isComplexPassword, and at least 8 characters long. Only then is updatePassword called
 * on the host activity's presenter. Each failed check shows one toast, and the first failing rule
 * wins. Page-view logging works as in the other steps.
 */
package com.valdarex.appstudentclient.modules.account.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.ForgetActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.DateUtils3;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

public class ForgetFragment3 extends BaseRxFragment<BasePresenter> {

    EditText newPasswordEdit;

    EditText confirmPasswordEdit;

    Button confirmButton;
    private ForgetActivity activity;
    private String pageId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget3;
    }

    @Override
    protected void initViews() {
        confirmPasswordEdit = getRootView().findViewById(R.id.newPassword2);
        confirmButton = getRootView().findViewById(R.id.btn_confirm);
        newPasswordEdit = getRootView().findViewById(R.id.newPassword);
        setPageName("C25");
        activity = (ForgetActivity) getActivity();
        newPasswordEdit.addTextChangedListener(passwordWatcher);
        confirmPasswordEdit.addTextChangedListener(passwordWatcher);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, getPageInfo(), "确定", null, "C25-01");
                final String newPassword = newPasswordEdit.getText().toString().trim();
                String confirmPassword = confirmPasswordEdit.getText().toString().trim();
                // Runs after trim, so only inner spaces are caught; for example " abc12345 " trims
                // to "abc12345" and passes this check.
                if (newPassword.contains(" ") || confirmPassword.contains(" ")) {
                    ToastUtils2.showToast(activity, "密码不能包含空格");
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils2.showToast(activity, R.string.input_password_error);
                } else {
                    // Both values are tested, although they are equal by this point.
                    if (DateUtils3.isComplexPassword(newPassword) && DateUtils3.isComplexPassword(confirmPassword)) {
                        // The length is checked again because the watcher counts untrimmed text:
                        // "abc1234 " has 8 characters and enables the button, but trims to 7 and
                        // is rejected here.
                        if (newPassword.length() >= 8 && confirmPassword.length() >= 8) {
                            // Only the new password is sent; it equals the confirmation here.
                            activity.getPresenter().updatePassword(newPassword);
                        } else {
                            ToastUtils2.showToast(activity, "密码长度不能小于8位");
                        }
                    } else {
                        ToastUtils2.showToast(activity, "密码至少有数字、字母或符号的2种组合");
                    }
                }
            }
        });

    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw getters, so leading or trailing spaces count toward the 8-character
            // minimum.
            if (getNewPassword().length() >= 8 && getConfirmPassword().length() >= 8) {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(Color.WHITE);
            } else {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.btn_login_text));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
            pageId = DateUtils2.createLogId();
            LogSystemUtils.getInstance(getContext()).pageLog(true, pageInfo, pageId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
            LogSystemUtils.getInstance(getContext()).pageLog(false, pageInfo, pageId);
        }
    }

    /**
     * Returns the untrimmed text, unlike the values checked in the click handler.
     */
    public String getNewPassword() {
        return newPasswordEdit.getText().toString();
    }

    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }

}
