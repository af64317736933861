/*
 * First step of password recovery: the user enters a jike number, and confirm passes the trimmed
 * value to the host ForgetActivity's controller through queryPhoneNum. The confirm button is
 * enabled only while the trimmed input is non-empty. A link opens AboutJikeNumDialog, and a
 * page-view event is logged each time the view is created.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ForgetActivity;
import com.valdarex.appstudentclient.activitys.dialog.AboutJikeNumDialog;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.loglibrary.LogConfig;

/**
 * 忘记密码获取手机号界面
 */
public class ForgetFragment1 extends Fragment {

    private EditText jikeNumInput;//极客号编辑框
    private Button confirmButton;//确认按钮
    private TextView howToGetJikeNumText;
    ForgetActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forget1, container, false);
        bindViews(root);
        logPageView();
        return root;
    }

    private void logPageView() {
        // A NullPointerException from logging is printed and ignored, so the page still shows.
        try {
            EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.PageView, "获取手机号页",
                    "查看_获取手机号页面", null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View root) {
        jikeNumInput = (EditText) root.findViewById(R.id.jike_num);
        confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        howToGetJikeNumText = (TextView) root.findViewById(R.id.how_get_jike_num);
        // The host must be a ForgetActivity. The click listeners below call through this
        // reference.
        activity = (ForgetActivity) getActivity();
        jikeNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, matching the trimmed value sent on
                // confirm.
                if (!TextUtils.isEmpty(jikeNumInput.getText().toString()
                        .trim())) {
                    // Only transitions change the button. Typing more characters into an already
                    // non-empty field leaves it untouched.
                    if (!confirmButton.isEnabled()) {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.WHITE);
                    }
                } else {
                    if (confirmButton.isEnabled()) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(getResources().getColor(R.color.btn_login_text));
                    }
                }
            }

        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disabled state above keeps this click from firing while the trimmed input is
                // empty.
                activity.getForgetController().queryPhoneNum(jikeNumInput.getText().toString()
                        .trim());
            }
        });

        howToGetJikeNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown through the host's support fragment manager.
                new AboutJikeNumDialog().show(activity.getSupportFragmentManager(), "");
            }
        });
    }
}
