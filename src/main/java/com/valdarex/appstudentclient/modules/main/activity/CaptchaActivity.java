/*
 * Screen for binding a phone number. The user enters a number, requests a verification code, types
 * the code and confirms, and the activity then logs in with the code and moves to the new-user
 * flow. Requests go through CaptchaAPresenter, and their results arrive through the CaptchaView
 * callbacks setSendEnabled, showCaptchaResult and showToken. A TextWatcher keeps the send and
 * confirm buttons in step with the inputs. A 60-second countdown holds the send button disabled
 * after a successful send.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.presenter.NewUserLauncher;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.contract.CaptchaAContract;
import com.valdarex.appstudentclient.modules.main.presenter.CaptchaAPresenter;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;

import java.io.Serializable;

/**
 * 绑定手机号
 */
public class CaptchaActivity extends BaseRxActivity<CaptchaAPresenter> implements CaptchaAContract.CaptchaView {
    @Bind(R.id.icon_back)
    ImageView mIconBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tel_num)
    EditText mTelNum;
    @Bind(R.id.verification_code)
    EditText mVerificationCode;
    @Bind(R.id.repose_text)
    TextView mReposeText;
    @Bind(R.id.cuntdown)
    TextView mCuntdown;
    @Bind(R.id.repose)
    LinearLayout mRepose;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Cleared when a code request is sent. While it is false, updateButtonStates leaves the send
     * button to the countdown and showResendButton.
     */
    private boolean canResend = true;
    /**
     * Account number and password passed in through start. They are used only for the login after
     * the code is verified.
     */
    private String jkCode;
    private String password;
    /**
     * Verification scene ID from start, sent with the code request.
     */
    private String sceneId;

    /**
     * Created in initViews and cancelled in onDestroy. Only a successful setSendEnabled starts it.
     */
    public CodeCountDownTimer countDown;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPageName() {
        return "C2";
    }

    /**
     * 开始绑定手机界面
     *
     * @param activity   调用的activity
     * @param sceneId    验证码场景ID
     * @param jkCode 极课号
     * @param password 密码
     */
    public static void start(Activity activity, String sceneId, String jkCode, String password) {
        // The extras use the short keys "a", "b" and "c" for the scene ID, account number and
        // password, and initViews reads them back under the same keys.
        Intent intent = new Intent(activity, CaptchaActivity.class);
        intent.putExtra("a", sceneId);
        intent.putExtra("b", jkCode);
        intent.putExtra("c", password);

        // front_page records the caller's current page only when the caller is a BaseActivity.
        if (activity instanceof BaseActivity) {
            intent.putExtra("front_page", ((BaseActivity) activity).getCurPage());
        }

        activity.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initViews() {
        // 从intent拿参数
        sceneId = getIntent().getStringExtra("a");
        jkCode = getIntent().getStringExtra("b");
        password = getIntent().getStringExtra("c");

        // 60,000 ms in total with a 1,000 ms tick, so the countdown shows one value per second.
        countDown = new CodeCountDownTimer(60 * 1000, 1000);

        // One watcher serves both inputs, so any edit to either field re-evaluates both buttons.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        };

        // 监听验证码文本
        mVerificationCode.addTextChangedListener(textWatcher);

        // 监听手机号码输入框
        mTelNum.addTextChangedListener(textWatcher);
    }


    /**重新发送验证码按钮*/
    public void showResendButton(){
        // Restores the send button after the countdown by hiding the seconds, switching to the
        // enabled background and making it clickable again.
        mCuntdown.setVisibility(View.GONE);
        mRepose.setBackgroundResource(R.drawable.repose_enable_bg);
        mReposeText.setTextColor(Color.WHITE);
        mRepose.setClickable(true);
    }

    /**
     * 提交绑定申请
     */
    private void submitBind() {
        // 验证码
        String sendCaptcha = mVerificationCode.getText().toString().trim();
        String phonenumber = mTelNum.getText().toString().trim();

        // The code itself is not checked here. The confirm button is enabled only once the code
        // field is non-empty.
        if (!StringUtils.isPhoneNumber(phonenumber)) {
            ToastUtils2.show(this, R.string.tel_num_error);
        } else {
            presenter.verifyCaptcha(phonenumber, sceneId, sendCaptcha);
        }
    }

    /**
     * 发送验证码
     */
    private void requestCaptcha() {
        String phoneNumber = mTelNum.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils2.show(this, R.string.tel_num_error);
        } else {
            // Clickable acts as the send button's enabled flag, so a tap during the countdown or
            // with an invalid number does nothing.
            if (mRepose.isClickable()) {
                // 禁止发送，防止重复发送
                canResend = false;

                presenter.sendCaptcha(mTelNum.getText().toString().trim(), sceneId);
            }
        }
    }

    /**
     * 更新按钮（发送、绑定）状态
     */
    private void updateButtonStates() {
        // 先更新发送验证码按钮状态
        if (canResend) {
            // A number rejected by isPhoneNumber greys out the send area and makes it unclickable.
            // A valid number enables it.
            String phoneNumber = mTelNum.getText().toString().trim();

            boolean enable = StringUtils.isPhoneNumber(phoneNumber);
            if (enable) {
                mRepose.setBackgroundResource(R.drawable.repose_enable_bg);
                mReposeText.setTextColor(Color.WHITE);
                mRepose.setClickable(true);
            } else {
                mRepose.setBackgroundResource(R.drawable.repose_disable_bg);
                mReposeText.setTextColor(getResources().getColor(R.color.btn_login_text));
                mRepose.setClickable(false);
            }
        }

        // 验证码
        String sendCaptcha = mVerificationCode.getText().toString().trim();
        // 手机号码
        String phonenumber = mTelNum.getText().toString().trim();

        // Confirm needs only non-empty fields. submitBind checks the phone format again.
        if (!TextUtils.isEmpty(sendCaptcha) && !TextUtils.isEmpty(phonenumber)) {
            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setTextColor(Color.WHITE);
        } else {
            mBtnConfirm.setEnabled(false);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.btn_login_text));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no later tick updates the views of a destroyed
        // activity.
        countDown.cancel();
        countDown=null;
        super.onDestroy();
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            showResendButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is forced off on every tick, so the send area stays disabled until
            // onFinish.
            mRepose.setClickable(false);
            int time = (int) (millisUntilFinished / 1000);
            // Whole seconds left, zero-padded below 10. For example, 9,400 ms gives 9 and shows
            // "09", while 15,000 ms shows "15".
            if (time<10){
                mCuntdown.setText("0"+time);
            }else {
                mCuntdown.setText(""+time);
            }
        }

    }

    @Override
    public void setSendEnabled(boolean isSuccess) {
        // Only a successful send starts the countdown. Otherwise this method changes nothing.
        if (isSuccess) {
            mRepose.setClickable(false);
            mCuntdown.setVisibility(View.VISIBLE);
            mRepose.setBackgroundResource(R.drawable.repose_disable_bg);
            mReposeText.setText(R.string.repose);
            mReposeText.setTextColor(getResources().getColor(R.color.btn_login_text));
            countDown.start();
        }
    }

    @Override
    public void showCaptchaResult(String mobile, String captcha) {
        // 验证码校验通过，直接请求登录
        CaptchaRequest request = new CaptchaRequest();
        // The request object only collects the values. Its mobile and captcha fields, together
        // with the stored password and account number, go to loginByCaptcha, and sceneId is not
        // passed on.
        request.mobile = mobile;
        request.captcha = captcha;
        request.sceneId = sceneId;
        presenter.loginByCaptcha(request.mobile, request.captcha, password, jkCode);
    }

    @Override
    public void showToken(TokenBean tokenBean) {
        // The success toast is shown before the token is checked, so it appears on every path.
        showToast("绑定成功");

        // If there is no token, or if fetching the user info fails below, the screen closes and
        // the login route opens.
        if (tokenBean == null) {
            // 未拿到token，需要重新登录
            finish();
            SchemeRouter.redirect(this, R.string.scheme, R.string.host_account, R.string.path_login, null);
        } else {
            SessionManager.getInstance(this).login(this, tokenBean, new ResultCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean userInfo) {
                    // 登录成功，跳转新用户页面

                    Bundle bundle = new Bundle();
                    // isNewUser true and this page as front_page are passed to NewUserLauncher in
                    // this bundle.
                    bundle.putBoolean("isNewUser", true);
                    bundle.putString("front_page", CaptchaActivity.this.getCurPage());

                    NewUserLauncher.launch(CaptchaActivity.this, null, bundle);
                }

                @Override
                public void onFailure(int reason) {
                    // 获取信息失败，重新登录
                    finish();
                    SchemeRouter.redirect(CaptchaActivity.this, R.string.scheme, R.string.host_account, R.string.path_login, null);
                }
            });
        }
    }

    @Override
    public void onBeforeBack() {
        // 保存前一界面
        Bundle bundle = new Bundle();
        // Stores this page as front_page in SessionManager before navigating to the bind-account
        // route with the extra argument 2.
        bundle.putString("front_page", getPageInfo().getCurPage());
        SessionManager.getInstance(this).saveBundle(bundle);

        // 跳转到绑定账号界面
        SchemeRouter.navigate(this, R.string.scheme, R.string.host_account, R.string.path_bind_account, null, 2);

    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.icon_back, R.id.repose, R.id.btn_confirm})
    public void onViewClicked(View v) {
        // Repeat taps inside the fast double-click window are ignored, in addition to the binder's
        // debouncing.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.repose:
                requestCaptcha();
                break;
            case R.id.btn_confirm:
                submitBind();
                break;
            case R.id.icon_back:
                // After onBackPressed, finish is also called explicitly, so the screen closes on
                // this path.
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**验证码信息*/
    public static class CaptchaRequest implements Serializable {
        /**
         * Holds the phone number, code and scene ID. It is Serializable, so it can be carried in a
         * Bundle or Intent.
         */
        public String mobile;
        public String captcha;
        public String sceneId;
    }
}
