/*
 * Lets the user enter a new password twice and sends it on through the host activity's forget
 * controller. One shared watcher turns the confirm button on only while both trimmed entries are
 * at least six characters long. On click, matching entries go to `submitNewPassword`, and entries
 * that differ show an error toast instead. A page-view event is logged each time the view is
 * created, after `bindViews` has wired the fields the watcher and click handler read.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ForgetActivity;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.loglibrary.LogConfig;

public class ForgetFragment3 extends Fragment{

    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private Button confirmButton;
    /**
     * Set in `bindViews` by casting `getActivity()`, so the fragment must be hosted by a
     * `ForgetActivity`.
     */
    private ForgetActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget3, container, false);
        bindViews(view);
        sendPageViewLog();
        return view;
    }

    private void sendPageViewLog() {
        // A `NullPointerException` from logging is caught and printed so that it cannot stop the
        // view from being created.
        try {
            EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.PageView,
                    "设置新密码页", "查看_设置新密码页", null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        passwordEditText = (EditText) view.findViewById(R.id.newPassword);
        confirmPasswordEditText = (EditText) view.findViewById(R.id.newPassword2);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // Throws `ClassCastException` if the host is not a `ForgetActivity`.
        activity = (ForgetActivity) getActivity();
        // Both fields share one watcher, so the button state is rechecked whenever either field
        // changes.
        passwordEditText.addTextChangedListener(passwordWatcher);
        confirmPasswordEditText.addTextChangedListener(passwordWatcher);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = passwordEditText.getText().toString().trim();
                String pwd2 = confirmPasswordEditText.getText().toString().trim();
                // Compares trimmed text, so "abc123 " matches "abc123". Length is not rechecked
                // here; it relies on the button staying disabled below six characters.
                if (pwd.equals(pwd2)) {
                    activity.getForgetController().submitNewPassword(pwd);
                } else {
                    ToastUtils.show(activity, R.string.input_password_error);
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
            // Lengths are taken after trimming: "12345" and "123456" gives 5 and 6, so the button
            // stays disabled with the hint color. Six spaces count as zero.
            if (getNewPassword().length() >= 6 && getConfirmPassword().length() >= 6) {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(Color.WHITE);
            } else {
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(getResources().getColor(R.color.btn_login_text));
            }
        }
    };
    public String getNewPassword() {
        return passwordEditText.getText().toString().trim();
    }
    /**
     * 确认密码
     */
    public String getConfirmPassword() {
        return confirmPasswordEditText.getText().toString().trim();
    }


}
