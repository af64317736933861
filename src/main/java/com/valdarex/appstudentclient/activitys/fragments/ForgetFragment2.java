/*
 * Second step of password recovery: the user enters a phone number and an SMS code. The resend row
 * asks the host ForgetActivity's controller to send a code and starts a 60-second ReposeTimer,
 * which keeps the row disabled and shows a countdown. The confirm button, enabled while both
 * fields are non-empty, validates the phone number and submits it with the code. Both input fields
 * share one TextWatcher that recomputes the button states. The reposeIdle flag decides whether
 * that watcher may still change the resend row.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ForgetActivity;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;

/**
 * 忘记密码发送验证码界面
 */
public class ForgetFragment2 extends Fragment implements View.OnClickListener {

    private ForgetActivity activity;
    protected TextView phoneNumText;//显示手机号
    protected EditText telNumInput;//手机号编辑框
    protected Button confirmButton;//确认按钮
    protected EditText verificationCodeInput;//验证码编辑框
    protected LinearLayout reposeLayout;//重新发送按钮
    protected TextView reposeText;
    protected TextView countdownText;
    /**
     * True until the first send and never set back. From then on the watcher leaves the resend row
     * alone, and only the timer re-enables it.
     */
    private boolean reposeIdle = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forget2, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        phoneNumText = (TextView) root.findViewById(R.id.phoneNum);
        telNumInput = (EditText) root.findViewById(R.id.tel_num);
        confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        verificationCodeInput = (EditText) root.findViewById(R.id.verification_code);
        reposeLayout = (LinearLayout) root.findViewById(R.id.repose);
        reposeText = (TextView) root.findViewById(R.id.repose_text);
        countdownText = (TextView) root.findViewById(R.id.cuntdown);
        activity = (ForgetActivity) getActivity();
        // Total of 60000 ms, ticking every 1000 ms. This one instance is reused for every send
        // from this view.
        reposeTimer = new ReposeTimer(60000, 1000);
        // Shows the phone number held by the controller, masked, only when it is non-empty.
        if (!TextUtils.isEmpty(activity.getForgetController().getPhoneNum())) {
            phoneNumText.setVisibility(View.VISIBLE);
            phoneNumText.setText("手机号：" + ResUtils.maskPhoneNumber(activity.getForgetController().getPhoneNum()));
        }
        // Both fields share one watcher, so an edit to either recomputes both buttons.
        verificationCodeInput.addTextChangedListener(inputWatcher);
        telNumInput.addTextChangedListener(inputWatcher);
        reposeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        String telNum = telNumInput.getText().toString().trim();
        // The number is checked again here because the timer's onFinish makes the row clickable
        // whatever the current input is.
        if (!ResUtils.isPhoneNumber(telNum)) {
            ToastUtils.showToast(activity, R.string.tel_num_error);
            return;
        }
        // A clickable row also means no countdown is running, so a second send cannot start
        // mid-countdown.
        if (reposeLayout.isClickable()) {
            reposeIdle = false;
            reposeLayout.setClickable(false);
            countdownText.setVisibility(View.VISIBLE);
            reposeLayout
                    .setBackgroundResource(R.drawable.repose_disable_bg);
            reposeText.setText(R.string.repose);
            reposeText.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
            reposeTimer.start();
            activity.getForgetController().sendVerificationCode(telNum, "0");
        }
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        // The code itself is not validated here. The confirm button's enabled state only ensures
        // it is non-empty.
        String vertificationCode = verificationCodeInput.getText().toString().trim();
        String telNum = telNumInput.getText().toString().trim();
        if (!ResUtils.isPhoneNumber(telNum)) {
            ToastUtils.showToast(activity, R.string.tel_num_error);
            return;
        }
        activity.getForgetController().verifyCode(telNum, vertificationCode);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.repose) {
            sendSmsCode();

        } else if (id == R.id.btn_confirm) {
            submitCode();

        }
    }

    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }

    };

    /**
     * Called after every edit of either field. Before any send, typing a valid number turns the
     * resend row white and clickable. The confirm button needs both fields non-empty, whether or
     * not the number is valid.
     */
    private void updateButtonStates() {
        if (reposeIdle) {
            String tel = telNumInput.getText().toString().trim();
            if (ResUtils.isPhoneNumber(tel)) {
                reposeLayout.setBackgroundResource(R.drawable.repose_enable_bg);
                reposeText.setTextColor(Color.WHITE);
                reposeLayout.setClickable(true);
            } else {
                reposeLayout.setBackgroundResource(R.drawable.repose_disable_bg);
                reposeText.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
                reposeLayout.setClickable(false);
            }
        }
        // 监听输入状态
        if (!TextUtils.isEmpty(verificationCodeInput.getText().toString()
                .trim())
                && !TextUtils
                .isEmpty(telNumInput.getText().toString().trim())) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(Color.WHITE);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
        }
    }

    /**
     * Created in bindViews, before any click can start it.
     */
    private ReposeTimer reposeTimer;

    /**
     * Counts down the resend wait. Both callbacks update this fragment's views from bindViews.
     */
    class ReposeTimer extends CountDownTimer {

        public ReposeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Hides the countdown and re-enables resending. The phone number is checked again in
            // sendSmsCode, not here.
            countdownText.setVisibility(View.GONE);
            reposeLayout
                    .setBackgroundResource(R.drawable.repose_enable_bg);
            reposeText.setTextColor(Color.WHITE);
            reposeLayout.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickable is forced off on each tick, so the row stays disabled for the whole
            // countdown.
            reposeLayout.setClickable(false);
            // Integer division truncates, so 59500 ms shows 59. Values under ten get a leading
            // zero, so 9 is shown as 09.
            int second = (int) (millisUntilFinished / 1000);
            if (second < 10) {
                countdownText.setText("0" + second);
            } else {
                countdownText.setText("" + second);
            }
        }
    }


}
