/*
 * Replaces the phone number bound to the current user's account: it checks the old and new
 * numbers, runs a captcha, has the controller send an SMS code to the new number, and finally
 * submits the new number together with that code. Tapping the send area runs validateAndSendCode,
 * which starts the captcha. A passing captcha stores its token in captchaValidate and posts
 * message 1 to the handler, which calls sendCode. On success, the handler starts the sixty-second
 * countdown that keeps the send area unclickable. The old-number row is hidden when the stored
 * user info has no phone, and both the validation and the text watcher skip it then.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.controllers.ReBindPhoneController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.CaptchaUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nis.captcha.CaptchaListener;

public class ReBindPhoneActivity extends BaseActivity implements View.OnClickListener{

    protected LinearLayout layoutOldPhone;
    protected EditText oldPhoneInput,newPhoneInput,codeInput;
    protected LinearLayout reposeLayout;
    protected TextView reposeText;
    protected TextView countdownText;
    public Button confirmButton;
    public SmsCountDownTimer countDownTimer;
    /**
     * Read once in initData. Its phone decides whether the old-number row is shown and is the
     * value the typed old number must equal.
     */
    private UserInfoBean userInfo;
    private ReBindPhoneController accountPresenter;
    private CaptchaUtils captchaHelper;


    /**
     * The FROM_PAGE extra is read only by onBackPressed, where the value "A7" sends the user to
     * the login route instead of just closing.
     */
    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, ReBindPhoneActivity.class);
        intent.putExtra("FROM_PAGE", fromPage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_bind_phone);
        initData();
        findViews();
        bindListeners();
        // Runs last because it needs userInfo from initData and layoutOldPhone from findViews.
        checkOldPhoneVisibility();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userInfo=getHelper().getUserInfo();
        accountPresenter=new ReBindPhoneController(this);
        // Counts down sixty seconds with one tick per second. It is started only after an SMS code
        // is sent successfully.
        countDownTimer=new SmsCountDownTimer(60*1000,1000);
        // Only onValidate moves the flow forward; the other callbacks just log.
        captchaHelper=new CaptchaUtils(new CaptchaListener() {
            @Override
            public void closeWindow() {
                Log.e("CaptchaListener","关闭页面");
            }
            @Override
            public void onValidate(String s,String validate,String msg) {
                // Only a non-empty validate string counts as a pass. It is kept in captchaValidate
                // and handed to the handler, which sends the SMS code.
                if (validate.length() > 0) {
                    captchaValidate=validate;
                    // Posting to the handler rather than calling sendCode here means the send and
                    // its UI updates run on the handler's looper. That is the main thread, because
                    // the handler is created during activity construction.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils2.show(getBaseContext(), "验证失败");
                }
            }
            @Override
            public void onError(String s) {
                Log.e("CaptchaListener","错误信息："+s);
            }
            @Override
            public void onCancel() {
                Log.e("CaptchaListener","取消线程");
            }

            @Override
            public void onReady(boolean b) {
                if(b){
                Log.e("CaptchaListener","验证码sdk加载成功");
                }
            }
        },this);
    }

    /**
     * 获取视图控件
     */
    private void findViews() {
        layoutOldPhone=findViewById(R.id.layout_old_phone);
        oldPhoneInput=findViewById(R.id.old_tel_num);
        newPhoneInput=findViewById(R.id.new_tel_num);
        codeInput=findViewById(R.id.verification_code);
        reposeLayout=findViewById(R.id.repose);
        reposeText=findViewById(R.id.repose_text);
        countdownText=findViewById(R.id.cuntdown);
        confirmButton=findViewById(R.id.btn_confirm);
    }

    /**
     * 控件监听
     */
    private void bindListeners() {
        oldPhoneInput.addTextChangedListener(textWatcher);
        newPhoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.repose).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }
    /**
     * 判断是否显示原手机号输入框
     */
    private void checkOldPhoneVisibility(){
        // An empty or null phone hides the row. From then on, validateAndSendCode and
        // afterTextChanged ignore the old-number field.
        if(TextUtils.isEmpty(userInfo.getPhone())){
            layoutOldPhone.setVisibility(View.GONE);
        }
    }

    /**
     * 表单校验
     */
    private void validateAndSendCode(){
        String oldPhone=oldPhoneInput.getText().toString().trim();
        String newPhone=newPhoneInput.getText().toString().trim();
        //验证原手机号
        if(layoutOldPhone.getVisibility()==View.VISIBLE) {
            if (TextUtils.isEmpty(oldPhone)) {
                ToastUtils2.show(this, "请输入原手机号");
                return;
            }
            if (!StringUtils.isPhoneNumber(oldPhone) || !oldPhone.equals(userInfo.getPhone())) {
                ToastUtils2.show(this, "原手机号输入有误");
                return;
            }
        }
        // 验证新手机号
        if(TextUtils.isEmpty(newPhone)){
            ToastUtils2.show(this,"请输入新手机号");
            return;
        }
        // Once both numbers pass, the captcha starts. The code is requested only from its
        // onValidate callback.
        if(!StringUtils.isPhoneNumber(newPhone)){
            ToastUtils2.show(this,"新手机号输入有误");
            return;
        }
        // 人机验证
        captchaHelper.start();
    }

    /**
     * 提交绑定
     */
    private void submitBinding(){
        // This checks only that the fields are non-empty. The new number is read again here, so it
        // is whatever the field holds now.
        String newPhone=newPhoneInput.getText().toString().trim();
        String code=codeInput.getText().toString().trim();
        if(TextUtils.isEmpty(newPhone)){
            ToastUtils2.show(this,"请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils2.show(this,"请输入验证码");
            return;
        }
        accountPresenter.bindPhone(newPhone,code);
    }

    /**
     * 点击事件
     * @param v view
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Records the click for analytics before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.repose:
                validateAndSendCode();
                break;
            case R.id.btn_confirm:
                submitBinding();
                break;
            default:break;
        }
    }

    /**
     * 重写返回事件
     */
    @Override
    public void onBackPressed() {
        // Calling equals on the constant keeps a missing extra (null) from throwing; it simply
        // takes the plain finish branch.
        if("A7".equals(getIntent().getStringExtra("FROM_PAGE"))){
            // Clears any stored route data, opens the login route with request code 2, then
            // finishes with a slide-back animation.
            SessionManager.getInstance(this).setRouteData(null, null, null);
            SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_login,null, 2);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
        else{
            finish();
        }
    }

    /**
     * 短信按钮倒计时
     */
    class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onFinish() {
            // Restores the enabled look and clickability that the send-success callback removed.
            countdownText.setVisibility(View.GONE);
            reposeLayout.setBackgroundResource(R.drawable.repose_enable_bg);
            reposeText.setTextColor(Color.WHITE);
            reposeLayout.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, so the send area stays unclickable for the whole countdown.
            reposeLayout.setClickable(false);
            // Truncates to whole seconds and pads to two digits. For example, 8500 ms gives 8 and
            // shows "08", while 15000 ms shows "15".
            int time=(int) (millisUntilFinished/1000);
            if(time<10){
                countdownText.setText("0"+time);
            }else{
                countdownText.setText(time+"");
            }
        }
    }

    /**
     * 手机号和验证码输入监听，按钮可用状态改变
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            // The confirm button is enabled only when every visible field is non-empty after
            // trimming; a hidden old-number row is not required.
            if(layoutOldPhone.getVisibility()==View.VISIBLE){
                if(TextUtils.isEmpty(oldPhoneInput.getText().toString().trim())||
                        TextUtils.isEmpty(newPhoneInput.getText().toString().trim())||
                        TextUtils.isEmpty(codeInput.getText().toString().trim())
                ){
                    confirmButton.setEnabled(false);
                }else{
                    confirmButton.setEnabled(true);
                }
            }else{
                if(TextUtils.isEmpty(newPhoneInput.getText().toString().trim())||
                        TextUtils.isEmpty(codeInput.getText().toString().trim())){
                    confirmButton.setEnabled(false);
                }else{
                    confirmButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * 取消倒计时和请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not touch views after destruction. It then calls
        // cancelAll with this activity on the shared request queue.
        countDownTimer.cancel();
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    /**
     * Written by onValidate and read when message 1 is handled, so each send uses the most recent
     * captcha token.
     */
    private String captchaValidate;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // The new number is read when the message is handled, not when the captcha passed.
                accountPresenter.sendCode(newPhoneInput.getText().toString().trim(), captchaValidate, new BaseCallback() {
                    @Override
                    public void callback(Object data) {
                        ToastUtils2.show(ReBindPhoneActivity.this, "验证码发送成功，请查收验证码");
                        countDownTimer.start();
                        countdownText.setVisibility(View.VISIBLE);
                        reposeLayout.setBackgroundResource(R.drawable.repose_disable_bg);
                        reposeText.setTextColor(getResources().getColor(R.color.btn_login_text));
                        // This enables confirm even if the code field is still empty.
                        // submitBinding's own empty check then covers that case.
                        confirmButton.setEnabled(true);
                    }
                });
            }
        }
    };
}
