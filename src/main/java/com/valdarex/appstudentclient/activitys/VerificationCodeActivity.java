/*
 * Lets the user enter a verification code for a phone number passed in the intent, either to bind
 * the phone or, with a password section shown, to recover the password. A 60-second CountDownTimer
 * locks the resend control while it runs, and a shared TextWatcher re-checks the inputs after
 * every edit, enabling the confirm button only when they are complete. Confirm and resend hand the
 * work to VerificationCodeController. Back navigation returns to BindPhoneActivity carrying the
 * same mode flag.
 */
package com.valdarex.appstudentclient.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.VerificationCodeController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 动态验证码Activity
 */
public class VerificationCodeActivity extends BaseActivity {

    /**
     * Counts down 60 s in 1 s ticks; it is started once when the screen is shown and again on each
     * resend.
     */
    TimeCount mTimeCount;
    private Context mContext;
    private String mPhoneNumber;
    @Bind(R.id.tel_num)
    TextView mTelNum;
    @Bind(R.id.verification_code)
    EditText mVerificationCode;
    @Bind(R.id.repose)
    LinearLayout mRepose;
    @Bind(R.id.repose_text)
    TextView mReposeText;
    @Bind(R.id.cuntdown)
    TextView mCutDown;
    @Bind(R.id.btn_confirm)
    Button mConfirm;

    @Bind(R.id.layout_password)
    LinearLayout mPasswordLayout;
    @Bind(R.id.jike_password)
    EditText mPassword;
    @Bind(R.id.repeat_jike_password)
    EditText mRepeatPassword;

    /**
     * Mode flag from the intent. "1" binds the phone and hides the password section, and "0"
     * retitles the screen for password recovery. An empty flag becomes "1"; any other value keeps
     * the default title but shows the password section.
     */
    private String mBindPhoneFlag;

    private VerificationCodeController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window setup runs before super.onCreate. initData must precede refreshView, which
        // uses the timer, phone number and flag that initData reads.
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        modeName = "绑定手机号/找回密码";
        ButterKnife.bind(this);
        initData();
        setListener();
        refreshView();
    }

    private void initData() {
        mContext = this;
        mPhoneNumber = getIntent().getStringExtra("PhoneNumber");
        mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        mController = new VerificationCodeController(this);
        mBindPhoneFlag = getIntent().getStringExtra("bindPhoneFlag");
    }

    private void setListener() {
        mVerificationCode.addTextChangedListener(mWatcher);
        mPassword.addTextChangedListener(mWatcher);
        mRepeatPassword.addTextChangedListener(mWatcher);
    }

    private void refreshView() {
        if (StringUtils.isEmpty(mBindPhoneFlag)) {
            mBindPhoneFlag = "1";
        } else {
            if (mBindPhoneFlag.equals("1")) {
                TextView requesTitle = (TextView) findViewById(R.id.title);
                requesTitle.setText(getResources().getText(R.string.bind_telephone));
            } else if (mBindPhoneFlag.equals("0")) {
                TextView requesTitle = (TextView) findViewById(R.id.title);
                requesTitle.setText(getResources().getText(R.string.find_password));
            }
        }
        mTelNum.setText(mPhoneNumber);
        // The countdown starts as soon as the screen opens, so onTick keeps the resend control
        // unclickable for the first 60 s.
        mTimeCount.start();

        if (mBindPhoneFlag.equals("1")) {
            mPasswordLayout.setVisibility(View.GONE);
        } else {
            mPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    public void activityClickEvent(View v) {

        if (!Utils.isFastDoubleClick()) {
            // actionName is reset for each click, so only the back and confirm branches are logged
            // here; the resend branch logs its own entry inside reposeVCode.
            actionName = "";
            switch (v.getId()) {
                case R.id.icon_back:
                    actionName = "点击返回";
                    Bundle bundle = new Bundle();
                    bundle.putString("bindPhoneFlag", mBindPhoneFlag);
                    BaseController.backJump2Activity(VerificationCodeActivity.this, BindPhoneActivity.class, bundle, true);
                    break;
                case R.id.repose:
                    reposeVCode();
                    break;
                case R.id.btn_confirm:
                    actionName = "点击确定";
                    confirm();
                    break;
                default:
                    break;
            }
            if (!StringUtils.isEmpty(actionName)) {
                LogSystemUtils.i(new LogMsg(modeName, actionName));
            }
        }

    }


    /**
     * 重新获取验证码
     */
    private void reposeVCode() {
        // The clickable state doubles as the lock: onTick keeps it false while the timer runs, so
        // taps during the countdown send nothing.
        if (mRepose.isClickable()) {
            LogSystemUtils.i(new LogMsg(modeName, "重新获取验证码"));
            mRepose.setClickable(false);
            mCutDown.setVisibility(View.VISIBLE);
            mRepose.setBackgroundResource(R.drawable.repose_disable_bg);
            mReposeText.setTextColor(mContext.getResources().getColor(R.color.btn_login_text));
            mTimeCount.start();
            mController.sendCode(mPhoneNumber, mBindPhoneFlag);
        }
    }

    /**
     * 确定提交验证码
     */
    private void confirm() {
        String vertificationCode = mVerificationCode.getText().toString().trim();
        // The password section's visibility, not the flag, decides the mode here. In password mode
        // the code is not re-checked, because CheckEditText keeps the button disabled while the
        // code is empty.
        if (mPasswordLayout.getVisibility() == View.VISIBLE) {
            String password = mPassword.getText().toString().trim();
            String reapeatPassword = mRepeatPassword.getText().toString().trim();
            // Both passwords are trimmed before comparing, so "abc123 " and "abc123" count as
            // equal.
            if (password.equals(reapeatPassword)) {
                mController.findPassword(password, mPhoneNumber, mVerificationCode.getText().toString().trim());
            } else {
                ToastUtils.ShowToastMessage(VerificationCodeActivity.this, "两次密码不一致");
            }
        } else {
            // In bind mode an empty code silently does nothing.
            if (!StringUtils.isEmpty(vertificationCode)) {
                mController.bindPhone(vertificationCode, mPhoneNumber);
            }
        }
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the enabled look and clickability that reposeVCode turned off.
            mCutDown.setVisibility(View.GONE);
            mRepose.setBackgroundResource(R.drawable.repose_enable_bg);
            mReposeText.setTextColor(mContext.getResources().getColor(R.color.white));
            mRepose.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mRepose.setClickable(false);
            // Integer division truncates, so 9500 ms left shows "09" and 15000 ms shows "15";
            // values under ten get a leading zero to keep the label two digits.
            int second = (int) (millisUntilFinished / 1000);
            if (second < 10) {
                mCutDown.setText("0" + second);
            } else {
                mCutDown.setText("" + second);
            }

        }
    }

    /**
     * Shared by the code input and both password inputs; only afterTextChanged does any work.
     */
    public TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CheckEditText();
        }
    };

    private void CheckEditText() {
        // In password mode the button needs a non-empty code and both passwords of at least six
        // characters after trimming. For example, code "1234" with "abc123" and "abc12" stays
        // disabled because the second password has five characters. Whether the two passwords
        // match is checked only on confirm.
        if (mPasswordLayout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mVerificationCode.getText().toString().trim()) ||
                    (mPassword.getText().toString().trim ().length() < 6) ||
                    (mRepeatPassword.getText().toString().trim ().length() < 6)) {

                mConfirm.setEnabled(false);
            } else {
                mConfirm.setEnabled(true);
            }
        } else {
            if (StringUtils.isEmpty(mVerificationCode.getText().toString().trim())
                    ) {

                mConfirm.setEnabled(false);
            } else {
                mConfirm.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("bindPhoneFlag", mBindPhoneFlag);
            BaseController.backJump2Activity(VerificationCodeActivity.this, BindPhoneActivity.class, bundle, true);
            // Returns false after starting the jump, so the key event is not reported as consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after destroy.
        // Pending requests tagged with this class's simple name are cancelled as well.
        mTimeCount.cancel();
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
