/*
 * Implements the SMS verification step of password recovery. The phone number comes from the
 * presenter when fromAccount is set, in which case the input is hidden; otherwise it comes from
 * the typed field. Tapping the resend layout starts a captcha. A non-empty validate token is
 * stored and posted to the handler, which calls requestVerificationCode. That calls sendCode and,
 * on success, starts a 60-second countdown that keeps resend disabled. refreshButtons recomputes
 * the resend and confirm states from the inputs on every text change. Confirm sends the code to
 * checkVerificationCode.
 */
package com.valdarex.appstudentclient.modules.account.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.ForgetActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.base.BasePresenter;
import com.valdarex.appstudentclient.modules.common.dialog.IOSStyleDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.CaptchaUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.netease.nis.captcha.CaptchaListener;

public class ForgetFragment2 extends BaseRxFragment<BasePresenter> implements View.OnClickListener{

    private TextView phoneNumText;

    private EditText telNumEdit;

    private Button confirmButton;

    private Button loginButton;

    private EditText verificationCodeEdit;

    private LinearLayout reposeLayout;

    private TextView reposeText;

    private TextView countdownText;

    private ForgetActivity activity;
    private ReposeCountDownTimer countDownTimer;
    private CaptchaUtils captchaHelper;
    private String captchaCode;
    /**
     * Cleared when a countdown starts; while false, refreshButtons no longer touches the resend
     * layout and leaves its state to the timer.
     */
    private boolean canRepose = true;
    /**
     * Read in initViews, so setFromAccount must be called before the views are initialized for the
     * phone input to be hidden.
     */
    private boolean fromAccount = false;
    // Requests the SMS code once the captcha has been passed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one sent, posted from onValidate after a captcha passes.
            if (msg.what == 1) {
                requestVerificationCode();
            }
        }
    };
    private String pageId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget2;
    }

    @Override
    protected void initViews() {
        phoneNumText = getRootView().findViewById(R.id.phoneNum);
        telNumEdit = getRootView().findViewById(R.id.tel_num);
        confirmButton = getRootView().findViewById(R.id.btn_confirm);
        loginButton = getRootView().findViewById(R.id.btn_login);
        verificationCodeEdit = getRootView().findViewById(R.id.verification_code);
        reposeLayout = getRootView().findViewById(R.id.repose);
        reposeText = getRootView().findViewById(R.id.repose_text);
        countdownText = getRootView().findViewById(R.id.cuntdown);
        initCaptcha();
        setPageName("B30");
        activity = (ForgetActivity) getActivity();
        // Runs for 60 000 ms with 1 000 ms ticks; onTick shows the remaining whole seconds.
        countDownTimer = new ReposeCountDownTimer(60 * 1000, 1000);
        if (!TextUtils.isEmpty(activity.getPresenter().getPhoneNum())) {
            phoneNumText.setVisibility(View.VISIBLE);
            // The number is shown masked whenever the presenter already holds one, in either mode.
            phoneNumText.setText("手机号：" + StringUtils.hiddenPhoneNum(activity.getPresenter().getPhoneNum()));
        }
        // With an account phone there is no watcher on the phone field, so the buttons are
        // refreshed once here. Otherwise resend starts non-clickable until the watcher sees a
        // valid number, and the login button is hidden.
        if (fromAccount) {
            telNumEdit.setVisibility(View.GONE);
            refreshButtons();
        } else {
            telNumEdit.addTextChangedListener(inputWatcher);
            reposeLayout.setOnClickListener(this);
            reposeLayout.setClickable(false);
            loginButton.setVisibility(View.GONE);
        }
        verificationCodeEdit.addTextChangedListener(inputWatcher);
        reposeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    public void setFromAccount(boolean fromAccount) {
        this.fromAccount = fromAccount;
    }

    private void requestVerificationCode() {
        String mobile;
        if (fromAccount) {
            mobile = activity.getPresenter().getPhoneNum();
        } else {
            mobile = telNumEdit.getText().toString().trim();
        }
        // The number is validated again because the captcha can finish after the input has
        // changed.
        if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils2.showToast(activity, R.string.tel_num_error);
        } else {
            // The request is sent only while resend is clickable, which means a valid number and
            // no countdown running.
            if (reposeLayout.isClickable()) {
                activity.getPresenter().sendCode(mobile, "21", captchaCode, new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // The countdown starts only on success, so a failed send leaves resend
                        // available.
                        startCountDown();
                    }
                });
            }
        }
    }

    public void startCountDown() {
        canRepose = false;
        reposeLayout.setClickable(false);
        countdownText.setVisibility(View.VISIBLE);
        reposeLayout.setBackgroundResource(R.drawable.repose_disable_bg);
        reposeText.setText(R.string.repose);
        reposeText.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
        countDownTimer.start();
    }

    private void submitVerificationCode() {
        String verificationCode = verificationCodeEdit.getText().toString().trim();
        String mobile;
        if (fromAccount) {
            mobile = activity.getPresenter().getPhoneNum();
        } else {
            mobile = telNumEdit.getText().toString().trim();
        }
        if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils2.showToast(activity, R.string.tel_num_error);
        } else {
            // The code is not checked for emptiness here; the confirm button is enabled only when
            // refreshButtons found it non-empty.
            activity.getPresenter().checkVerificationCode(mobile, verificationCode, "21");
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.repose:
                LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, getPageInfo(), "获取验证码", null, "B30-01");
                // The SMS is not requested directly; it is requested only from onValidate through
                // the handler once the captcha passes.
                captchaHelper.start();
                break;
            case R.id.btn_confirm:
                LogSystemUtils.getInstance(activity).i(LogEventEnum.Click, getPageInfo(), "确定", null, "B30-02");
                submitVerificationCode();
                break;
            case R.id.btn_login:
                IOSStyleDialog dialog = new IOSStyleDialog(getContext());
                dialog.setTitleText(getString(R.string.not_used_phone_title));
                dialog.setMessageText(getString(R.string.not_used_phone_tips));
                dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SchemeRouter.openPage(getContext(), R.string.scheme, R.string.host_account, R.string.path_login, null);
                    }
                });
                dialog.show();
                break;
        }
    }


    class ReposeCountDownTimer extends CountDownTimer {

        public ReposeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled look of resend; onPause also calls this directly.
            countdownText.setVisibility(View.GONE);
            reposeLayout.setBackgroundResource(R.drawable.repose_enable_bg);
            reposeText.setTextColor(Color.WHITE);
            reposeLayout.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is forced off on every tick, even if another path turned it on
            // mid-countdown.
            reposeLayout.setClickable(false);
            // Integer division floors the value, so 59 400 ms shows "59" and 9 800 ms becomes 9,
            // padded to "09".
            int time = (int) (millisUntilFinished / 1000);
            if (time < 10) {
                countdownText.setText("0" + time);
            } else {
                countdownText.setText("" + time);
            }

        }
    }

    private void refreshButtons() {
        String tel;
        if (fromAccount) {
            tel = activity.getPresenter().getPhoneNum();
        } else {
            tel = telNumEdit.getText().toString().trim();
        }
        // Once a countdown has run, canRepose is false, so text changes no longer re-enable
        // resend.
        if (canRepose) {
            if (StringUtils.isPhoneNumber(tel)) {
                reposeLayout.setBackgroundResource(R.drawable.repose_enable_bg);
                reposeText.setTextColor(Color.WHITE);
                reposeLayout.setClickable(true);
            } else {
                reposeLayout.setBackgroundResource(R.drawable.repose_disable_bg);
                reposeText.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
                reposeLayout.setClickable(false);
            }
        }

        String code = verificationCodeEdit.getText().toString().trim();
        // Confirm needs only a non-empty code and a non-empty phone, not a valid phone; validity
        // is checked in submitVerificationCode.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(tel)) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(Color.WHITE);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(activity.getResources().getColor(R.color.btn_login_text));
        }
    }

    /**
     * Shared by the code field and, when the number is typed, the phone field.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtons();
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
        // Calls onFinish by hand before cancel, so leaving the page stops the ticks and puts
        // resend back in its clickable, enabled look.
        countDownTimer.onFinish();
        countDownTimer.cancel();
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
            LogSystemUtils.getInstance(getContext()).pageLog(false, pageInfo, pageId);
        }
    }

    private void initCaptcha() {
        captchaHelper = new CaptchaUtils(new CaptchaListener() {
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onReady(boolean result) {
            }

            @Override
            public void onValidate(String result, String validate, String message) {
                // Only a non-empty validate token is kept and triggers the SMS request; an empty
                // one shows a toast instead.
                if (validate.length() > 0) {
                    captchaCode = validate;
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils2.showToast(getContext(), "验证失败");
                }
            }

            @Override
            public void closeWindow() {
            }

            @Override
            public void onCancel() {

            }
        }, getContext());
    }
}
