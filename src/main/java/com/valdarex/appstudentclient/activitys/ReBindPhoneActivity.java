/*
 * Changes the student's bound phone number in two steps: a verification code is requested for the
 * new number, then the number and code are submitted through ReBindPhoneController. When the
 * locally stored student already has a login phone, the old number must also be entered and must
 * equal it before a code is requested. A shared text watcher enables the confirm button only while
 * every visible field is filled. A 60-second countdown keeps the resend button unclickable until
 * it finishes.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.ReBindPhoneController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class ReBindPhoneActivity extends BaseActivity {
	@Bind(R.id.layout_old_phone)
	LinearLayout mOldPhoneLayout;

	@Bind(R.id.layout_new_phone)
	LinearLayout mNewPhoneLayout;

	@Bind(R.id.old_tel_num)
	EditText mOldPhone;

	@Bind(R.id.new_tel_num)
	EditText mNewPhone;

	@Bind(R.id.verification_code)
	EditText mCode;

	@Bind(R.id.repose)
	LinearLayout mReposeLayout;

	@Bind(R.id.repose_text)
	TextView mReposeText;

	@Bind(R.id.cuntdown)
	TextView mCountdown;

	@Bind(R.id.btn_confirm)
	public Button mConfirm;

	private Student mStudent;
	public TimeCount mTimeCount;
	private ReBindPhoneController mController;

	/**
	 * Runs after any of the three fields changes; every value is trimmed, so whitespace-only input
	 * counts as empty.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The old-phone field only counts while its row is visible; refreshView hides the row
			// for students without a login phone.
			if (mOldPhoneLayout.getVisibility() == View.VISIBLE) {
				if (!StringUtils.isEmpty(mOldPhone.getText().toString().trim()) && !StringUtils.isEmpty(mNewPhone.getText().toString().trim())
						&& !StringUtils.isEmpty(mCode.getText().toString().trim())) {
					mConfirm.setEnabled(true);
				} else {
					mConfirm.setEnabled(false);
				}
			} else {

				if (!StringUtils.isEmpty(mNewPhone.getText().toString().trim()) && !StringUtils.isEmpty(mCode.getText().toString().trim())) {
					mConfirm.setEnabled(true);
				} else {
					mConfirm.setEnabled(false);
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setWindowP();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_bind_phone);
		// Views must be bound before initData, setListener and refreshView, which all use bound
		// fields; refreshView also reads mStudent, which initData sets.
		ButterKnife.bind(this);
		initData();
		setListener();
		refreshView();
	}

	private void initData() {
		mStudent = LocalData.getStudent();
		mController = new ReBindPhoneController(this);
		// 60000 ms in total with 1000 ms ticks gives the sixty-second resend countdown.
		mTimeCount = new TimeCount(60000, 1000);
	}

	private void setListener() {
		mOldPhone.addTextChangedListener(mTextWatcher);
		mNewPhone.addTextChangedListener(mTextWatcher);
		mCode.addTextChangedListener(mTextWatcher);
	}

	private void refreshView() {
		if (StringUtils.isEmpty(mStudent.getLoginPhone()))
			mOldPhoneLayout.setVisibility(View.GONE);
	}

	public void activityClickEvent(View v) {
		switch (v.getId()) {
			case R.id.icon_back:
				this.finish();
				break;
			case R.id.repose:
				repose();
				break;
			case R.id.btn_confirm:
				confirm();
				break;
		}
	}

	/**
	 * Checks input before the controller sends a code. When the old-phone row is shown, the old
	 * number must be a valid phone number equal to the stored login phone. The new number must be
	 * non-empty and a valid phone number. Each failure shows a toast and sends nothing.
	 */
	private void repose() {
		String oldPhone = mOldPhone.getText().toString().trim();
		String newPhone = mNewPhone.getText().toString().trim();
		if (mOldPhoneLayout.getVisibility() == View.VISIBLE) {
			if (StringUtils.isEmpty(oldPhone)) {
				ToastUtils.ShowToastMessage(this, "请输入原手机号");
				return;
			} else {
				if (!StringUtils.isPhoneNumber(oldPhone) || !oldPhone.equals(mStudent.getLoginPhone())) {
					ToastUtils.ShowToastMessage(this, "原手机号输入有误");
					return;
				}
			}
		}
		if (StringUtils.isEmpty(newPhone)) {
			ToastUtils.ShowToastMessage(this, "请输入新手机号");
		} else {
			if (!StringUtils.isPhoneNumber(newPhone))
				ToastUtils.ShowToastMessage(this, "新手机号输入有误");
			else
				mController.sendCode(newPhone, new CallBackInterface() {
					@Override
					public void callBack(Object object) {
						ToastUtils.ShowToastMessage(ReBindPhoneActivity.this, "验证码发送成功，请查收验证码");
						// On success the countdown starts and the resend button gets its disabled
						// look; confirm is enabled directly, without the watcher's field check.
						mTimeCount.start();
						mCountdown.setVisibility(View.VISIBLE);
						mReposeLayout.setBackgroundResource(R.drawable.repose_disable_bg);
						mReposeText.setTextColor(getResources().getColor(R.color.btn_login_text));
						mConfirm.setEnabled(true);
					}
				});
		}

	}

	private void confirm() {
		String phone = mNewPhone.getText().toString().trim();
		String code = mCode.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.ShowToastMessage(this, "请输入手机号");
		} else if (StringUtils.isEmpty(code)) {
			ToastUtils.ShowToastMessage(this, "请输入验证码");
		} else {
			// Only the new phone and the code are submitted; the old phone is checked only in
			// repose, before the code is sent.
			mController.bindPhone(phone, code);
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Hides the countdown and restores the resend button's enabled look and clickability.
			mCountdown.setVisibility(View.GONE);
			mReposeLayout.setBackgroundResource(R.drawable.repose_enable_bg);
			mReposeText.setTextColor(getResources().getColor(R.color.white));
			mReposeLayout.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Set again on every tick, so the resend button stays unclickable for the whole
			// countdown until onFinish.
			mReposeLayout.setClickable(false);
			// Integer division floors the remaining time, e.g. 9500 ms gives 9, which is shown as
			// "09"; values of ten or more are shown as they are.
			int timer = (int) (millisUntilFinished / 1000);
			if (timer < 10) {
				mCountdown.setText("0" + timer);
			} else {
				mCountdown.setText("" + timer);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks stop changing views, and cancels pending requests
		// tagged with this class's simple name.
		mTimeCount.cancel();
		AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
	}
}
