/*
 * Signs a student in with a username and password, or with QQ, and adds a captcha step for
 * usernames that have already failed. Certain server codes add the trimmed username to
 * failedUsernames. A later login tap with a listed name starts the captcha instead of logging in
 * directly. A successful captcha stores validateToken and posts message 1 to the handler, which
 * retries loginByStudent with that token. handleLoginResult turns response codes into tips and
 * toasts. A shared TextWatcher keeps the delete icon, eye icon and login button in step with both
 * fields.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.bean.ResponseLoginBean;
import com.valdarex.appstudentclient.modules.account.controllers.LoginActivityController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.dialog.ServerSelectDialog;
import com.valdarex.appstudentclient.utils.CaptchaUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.netease.nis.captcha.CaptchaListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEdit;
	private EditText passwordEdit;
	private ImageView deleteIcon;
	private ImageView eyeIcon;
	private Button loginButton;
	private ImageView passwordIcon;
	private ImageView usernameIcon;
	private TextView serviceText;
	private LinearLayout tipLayout;
	private TextView tipText;

	private LoginActivityController presenter;
	private Context context;
	private CaptchaUtils verifier;
	/**
	 * Holds the returnCode from the last successful captcha. The handler passes it to
	 * loginByStudent.
	 */
	private String validateToken;
	/**
	 * Starts true to match the masked input type and the eye_off icon set in initViews.
	 */
	private boolean passwordMasked = true;
	//记录登录失败的用户名，再次登录时先进行验证码校验
	public ArrayList<String> failedUsernames = new ArrayList<>();

	/**
	 * Message 1 means the captcha passed: retry the student login with validateToken. Any other
	 * what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				presenter.loginByStudent(usernameEdit, passwordEdit, validateToken);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The soft-input mode is set before super.onCreate and setContentView, so the keyboard
		// stays hidden when the window first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //默认隐藏软键盘
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this page forgets earlier failures, so the next login tries without a
		// captcha, and the tip is hidden.
		failedUsernames.clear();
		tipLayout.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.username_et);
		passwordEdit = (EditText) findViewById(R.id.password_et);
		deleteIcon = (ImageView) findViewById(R.id.delete);
		eyeIcon = (ImageView) findViewById(R.id.eye);
		loginButton = (Button) findViewById(R.id.login);
		passwordIcon = (ImageView) findViewById(R.id.passwordImg);
		usernameIcon = (ImageView) findViewById(R.id.usernameImg);
		serviceText = (TextView) findViewById(R.id.tv_service);
		tipLayout = (LinearLayout) findViewById(R.id.line_tip);
		tipText = (TextView) findViewById(R.id.tv_tip);

		deleteIcon.setImageResource(R.mipmap.delete);
		passwordIcon.setImageResource(R.mipmap.password);
		eyeIcon.setImageResource(R.mipmap.eye_off);
		usernameIcon.setImageResource(R.mipmap.username);

		usernameEdit.setBackgroundResource(R.drawable.edit_text_username);
		passwordEdit.setBackgroundResource(R.drawable.edit_text_password);

		//共享数据填充
		usernameEdit.setText(getHelper().getLoginAccount());
	}

	/**
	 * setPageName runs before the controller is built. Only onValidate in the captcha listener
	 * acts; the other callbacks are empty.
	 */
	private void initData() {
		setPageName("A7");
		presenter = new LoginActivityController(this);
		verifier = new CaptchaUtils(new CaptchaListener() {
			@Override
			public void onValidate(String processToken, String returnCode, String message) {
				// An empty returnCode counts as a failed check and only shows a toast. A non-empty
				// one triggers the retry through the handler rather than by calling the controller
				// here.
				if (returnCode.length() > 0) {
					validateToken = returnCode;
					handler.sendEmptyMessage(1);
				} else {
					ToastUtils2.show(context, "验证失败");
				}
			}

			@Override
			public void closeWindow() {

			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onReady(boolean isValidate) {

			}
		}, this);
	}

	private void initListeners() {
		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.eye).setOnClickListener(this);
		findViewById(R.id.tv_disable_login).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.tv_service).setOnClickListener(this);
		findViewById(R.id.tv_tip).setOnClickListener(this);
	}

	private void togglePasswordVisibility() {
		if (passwordMasked) {
			eyeIcon.setImageResource(R.mipmap.eye_on);
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordMasked = false;
		} else {
			eyeIcon.setImageResource(R.mipmap.eye_off);
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordMasked = true;
		}
		// After the input type changes, the cursor is moved back to the end of the password.
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}

	@Override
	public void onBeforeBack() {
		Bundle extras = new Bundle();
		extras.putString("front_page", "A7");
		SessionManager.getInstance(this).putExtras(extras);
		//	跳转至欢迎页面
		SchemeRouter.openWithFlags(this, R.string.scheme, R.string.host_welcome, R.string.path_welcome, null, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// QQ 授权登录回调
		if (requestCode == 11101 ||
				requestCode == 10102) {
			// Only these two request codes are passed to the Tencent SDK, along with the
			// controller's loginListener. super still runs for every code.
			Tencent.onActivityResultData(requestCode, resultCode, intent, presenter.loginListener);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		textWatcher = null;
		presenter = null;
		deleteIcon.setImageResource(0);
		passwordIcon.setImageResource(0);
		eyeIcon.setImageResource(0);
		usernameIcon.setImageResource(0);
		loginButton.setBackgroundResource(0);
		usernameEdit.setBackgroundResource(0);
		passwordEdit.setBackgroundResource(0);
		HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.back:
				// 返回上个页面
				onBackPressed();
				break;
			case R.id.login:
				LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "登陆", null, "A7-01");
				// 登录流程
				if (failedUsernames.contains(usernameEdit.getText().toString().trim())) {
					verifier.start();
				} else {
					presenter.loginByStudent(usernameEdit, passwordEdit, null);
				}
				break;
			case R.id.delete:
				usernameEdit.setText("");
				break;
			case R.id.eye:
				togglePasswordVisibility();
				break;
			case R.id.tv_disable_login:
			case R.id.tv_tip:
				LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "无法登录", null, "A7-03");
				// Both links log A7-03 every time, but the A7-04 log and the route run only while
				// the activity is resumed. forgetFlag 1 picks the forgot-password branch rather
				// than forgot-phone (0).
				if (isResumed()) {
					LogSystemUtils.getInstance(context).i(LogEventEnum.Click, ((LoginActivity) context).getPageInfo(), "忘记密码", null, "A7-04");
					// 跳转到找回密码的流程
					Bundle extras = new Bundle();
					extras.putInt("forgetFlag", 1);
					if (context != null && context instanceof BaseActivity) {
						extras.putString("front_page", ((LoginActivity) context).getPageInfo().getCurPage());
					}
					SessionManager.getInstance(context).putExtras(extras);
					SchemeRouter.open(context, R.string.scheme, R.string.host_account, R.string.path_forgot_pwd);
				}
				break;
			case R.id.qq_login:
				LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "已绑定QQ登录", null, "A7-02");
				presenter.loginByQQ();
				break;
			case R.id.tv_service:
				//弹出服务自定义dialog
				ServerSelectDialog dialog = new ServerSelectDialog(this);
				dialog.show();
				break;
			default:
				break;
		}
	}

	/**
	 * A null bean is ignored. 14002, 14003, 14005 and 14006 each record the username once. 14002
	 * also shows the tip and disables login until the TextWatcher re-enables it on the next edit
	 * with both fields filled. 14006 starts the captcha at once. The listed transport-style codes
	 * show a timeout toast, and any other code shows the server message.
	 */
	public void handleLoginResult(ResponseLoginBean loginBean) {
		if (null != loginBean) {
			switch (loginBean.getCode()) {
				case 14002:
					tipLayout.setVisibility(View.VISIBLE);
					loginButton.setEnabled(false);
					if (!failedUsernames.contains(usernameEdit.getText().toString().trim())) {
						failedUsernames.add(usernameEdit.getText().toString().trim());
					}
					ToastUtils2.show(context, loginBean.getMessage());
					break;
				case 14003:
					tipLayout.setVisibility(View.INVISIBLE);
					if (!failedUsernames.contains(usernameEdit.getText().toString().trim())) {
						failedUsernames.add(usernameEdit.getText().toString().trim());
					}
					ToastUtils2.show(context, loginBean.getMessage());
					break;
				case 14005:
					tipLayout.setVisibility(View.INVISIBLE);
					if (!failedUsernames.contains(usernameEdit.getText().toString().trim())) {
						failedUsernames.add(usernameEdit.getText().toString().trim());
					}
					// For 14005 a fixed wrong-account-or-password toast is shown instead of the
					// server message.
					ToastUtils2.show(context, "账号或密码错误");
					break;
				case 14006:
					if (!failedUsernames.contains(usernameEdit.getText().toString().trim())) {
						failedUsernames.add(usernameEdit.getText().toString().trim());
					}
					verifier.start();
					break;
				case 5:
				case 9:
				case 10:
				case 1:
				case 6:
				case 500:
				case 404:
				case -100:
					// Codes 5, 9, 10, 1, 6, 500, 404 and -100 all share the timeout toast and hide
					// the tip.
					tipLayout.setVisibility(View.INVISIBLE);
					ToastUtils2.show(context, "请求超时，请稍后重试～");
					break;
				default:
					tipLayout.setVisibility(View.INVISIBLE);
					ToastUtils2.show(context, loginBean.getMessage());
					break;
			}
		}
	}

	/**
	 * The same watcher is attached to both fields and recomputes all three controls from both
	 * fields on every edit. Whitespace-only text counts as empty: username "  " with password "x"
	 * hides delete, shows the eye and disables login.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1,
								  int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1,
									  int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
				if (deleteIcon.getVisibility() == View.GONE) {
					deleteIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if (deleteIcon.getVisibility() == View.VISIBLE) {
					deleteIcon.setVisibility(View.GONE);
				}
			}
			if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				if (eyeIcon.getVisibility() == View.GONE) {
					eyeIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if (eyeIcon.getVisibility() == View.VISIBLE) {
					eyeIcon.setVisibility(View.GONE);
				}
			}
			if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim()) &&
					!TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				if (!loginButton.isEnabled()) {
					loginButton.setEnabled(true);
				}
			} else {
				if (loginButton.isEnabled()) {
					loginButton.setEnabled(false);
				}
			}
		}
	};

}
