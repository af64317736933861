/*
 * First login step where the user enters the number in jikeNumEdit or scans it from a QR code.
 * Next and scan record which action they want in nextAction. When captchaReady is set they start
 * the captcha, and a passing result stores the captcha data in captchaValidate and posts
 * nextAction to messageHandler. The handler either submits the typed number through
 * FirstLoginController.searchByJikeNum or opens ScanQRActivity with request code 1, and the
 * scanned string comes back through onActivityResult to the same search. Without the captcha, both
 * actions run at once with a null captcha value. Going back logs out and returns to the welcome
 * route.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.controllers.FirstLoginController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.activity.ScanQRActivity;
import com.valdarex.appstudentclient.modules.common.dialog.AboutJikeNumDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.CaptchaUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.Utils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout scanLayout;
    public EditText jikeNumEdit;
    public TextView nextButton;
    private FirstLoginController presenter;
    /**
     * Holds the data from the latest passed captcha and is passed along with each search. Paths
     * that skip the captcha reset it to null, so a stale value is not reused.
     */
    private String captchaValidate;
    // What to do once the captcha passes: 1 = submit the entered number, 2 = open the QR scanner
    private int nextAction = 0;
    public CaptchaUtils captchaHelper;
    /**
     * While false, next and scan skip the captcha entirely.
     */
    public boolean captchaReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        initCaptcha();
        findViews();
        setListeners();
    }

    private void initCaptcha() {
        setPageName("B28");
        // The controller must exist before setListeners, which takes its focus-change listener.
        presenter = new FirstLoginController(this);
        captchaHelper = new CaptchaUtils(new com.netease.nis.captcha.CaptchaListener() {
            @Override
            public void onValidate(String token, String data, String msg) {
                // Any non-empty data counts as a pass. Empty data shows a "verification failed"
                // toast, and no action is posted.
                if (data.length() > 0) {
                    captchaValidate = data;
                    // The message's what value is the pending action, so the handler knows whether
                    // to search or scan.
                    messageHandler.sendEmptyMessage(nextAction);
                } else {
                    ToastUtils2.show(getBaseContext(), "验证失败");
                }
            }

            @Override
            public void closeWindow() {
                Log.e("CaptchaListener", "关闭页面");
            }

            @Override
            public void onError(String s) {
                Log.e("CaptchaListener", "错误信息：" + s);
            }

            @Override
            public void onCancel() {
                Log.e("CaptchaListener", "取消线程");
            }

            @Override
            public void onReady(boolean msg) {
                if (msg) {
                    Log.e("CaptchaListener", "验证码sdk加载成功");
                }
            }
        }, this);
    }

    private void findViews() {
        scanLayout = (RelativeLayout) findViewById(R.id.layout_scan);
        jikeNumEdit = (EditText) findViewById(R.id.et_jike_num);
        nextButton = (TextView) findViewById(R.id.next);
        jikeNumEdit.clearFocus();
    }

    private void setListeners() {
        jikeNumEdit.addTextChangedListener(inputWatcher);
        jikeNumEdit.setOnFocusChangeListener(presenter.getOnFocusChangeListener());
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.whatIsJikeNum).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.scan_qr_code).setOnClickListener(this);
        findViewById(R.id.content).setOnClickListener(this);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }
    };

    private void updateNextButton() {
        // The text is trimmed, so "  " keeps the button disabled just like an empty field.
        if (!TextUtils.isEmpty(jikeNumEdit.getText().toString().trim())) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.WHITE);
        } else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(getResources().getColor(R.color.btn_login_text));
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and captcha results reach the views on the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                presenter.searchByJikeNum(jikeNumEdit.getText().toString().trim(),
                        captchaValidate, null, 0);
            } else if (msg.what == 2) {
                // If the camera check fails, the scanner simply does not open, and nothing else
                // happens.
                if (ImageUrlHelper.checkCameraPermission(FirstLoginActivity.this)) {
                    Intent intent = new Intent(FirstLoginActivity.this, ScanQRActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent extras) {
        // A cancelled scan or another request code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The scanned number is looked up like a typed one; searchByJikeNum does
                        // not read the last argument.
                        String scannedJikeNum = extras.getExtras().getString("result_string");
                        // The scanned string is not trimmed, unlike typed input.
                        presenter.searchByJikeNum(scannedJikeNum, captchaValidate, null, 1);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBeforeBack() {
        Bundle bundle = new Bundle();
        // The current page is passed to logout as "front_page".
        bundle.putString("front_page", getPageInfo().getCurPage());
        SessionManager.getInstance(this).logout(bundle);
        SchemeRouter.route(this, R.string.scheme, R.string.host_welcome, R.string.path_welcome, null, 2);
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) return;
        int id = view.getId();
        switch (id) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.whatIsJikeNum:
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "了解极客号", null, "B28-01");
                AboutJikeNumDialog dialog = new AboutJikeNumDialog();
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                dialog.show(fragmentManager, "AboutJikeNumDialog");
                break;
            case R.id.next:
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "下一步", null, "B28-03");
                if (TextUtils.isEmpty(jikeNumEdit.getText().toString())) return;
                // nextAction is set before the captcha starts so that onValidate later posts the
                // right action.
                nextAction = 1;
                if (captchaReady) {
                    captchaHelper.start();
                } else {
                    captchaValidate = null;
                    presenter.searchByJikeNum(jikeNumEdit.getText().toString().trim(), null, null, 0);
                }
                break;
            case R.id.scan_qr_code:
                LogSystemUtils.getInstance(this).info(LogEventEnum.Click, getPageInfo(), "开始扫描", null, "B28-02");
                // When the field has focus, the first tap on scan only dismisses the keyboard; a
                // second tap starts scanning.
                if (jikeNumEdit.isFocused()) {
                    jikeNumEdit.clearFocus();
                    hideKeyboard(view);
                } else {
                    startScan();
                }
                break;
            case R.id.content:
                // Tapping the background content area drops focus from the field and hides the
                // keyboard.
                jikeNumEdit.clearFocus();
                hideKeyboard(view);
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once request 210 for the camera is granted, so
     * scanning resumes without a second tap.
     */
    @AfterPermissionGranted(210)
    private void startScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            nextAction = 2;
            if (captchaReady) {
                captchaHelper.start();
            } else {
                // Camera permission is checked once more through ImageUrlHelper before the scanner
                // is launched for request code 1.
                if (ImageUrlHelper.checkCameraPermission(FirstLoginActivity.this)) {
                    captchaValidate = null;
                    Intent intent = new Intent(FirstLoginActivity.this, ScanQRActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_1),
                    210, Manifest.permission.CAMERA);
        }
    }
}
