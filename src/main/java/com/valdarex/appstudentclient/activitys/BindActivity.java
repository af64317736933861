/*
 * Screen where the user types a 同学号 and moves on to a server search for it. A TextWatcher reruns
 * checkEditText after every edit, so the next-step button is enabled only while the trimmed text
 * is non-empty. The "bindFlag" extra picks the mode: 1, the default, reads the QQ openId from the
 * intent, and 0 changes the title to the first-login text. Taps go through activityClickEvent,
 * which hands the search to BindController. Page views are reported to MobclickAgent, and Volley
 * requests tagged with this class name are cancelled on destroy.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.AboutJikeNumDialog;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.BindController;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.modules.main.activity.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定同学号
 * 
 */
public class BindActivity extends BaseActivity {
	/**
	 * Page name reported to MobclickAgent at page start in onResume and page end in onPause.
	 */
	private final String mPageName = "BindActivity";
	// 控制器
	private BindController mController;
	// 同学号编辑框
	@Bind(R.id.jike_num)
	EditText mJikeNum;
	@Bind(R.id.next_step)
	Button mNextStep;
	// openIdQQ
	public String openIdQQ;
	// 0:表示同学号登录 1:表示qq登录
	public int mBindFlag;
	// TextWatcher
	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			checkEditText();
		}
	};

	private void checkEditText() {
		// Whitespace alone counts as empty: "  " trims to "" and disables the button.
		if (!StringUtils.isEmpty(mJikeNum.getText().toString().trim())) {
			mNextStep.setEnabled(true);
			mNextStep.setTextColor(Color.WHITE);
		} else {
			mNextStep.setEnabled(false);
			mNextStep.setTextColor(getResources().getColor(
					R.color.btn_login_text));
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setWindowP();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// ButterKnife.bind has to follow setContentView so the views exist, and initData and
		// setListener use the bound fields after it.
		ButterKnife.bind(this);

		initData();

		setListener();
	}

	/**
	 * 页面统计开始
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * 页面统计结束
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mController = new BindController(this);
		// With no extra the value is 1, which takes the QQ path; any value other than 0 or 1
		// leaves openIdQQ null and the title unchanged.
		mBindFlag = getIntent().getIntExtra("bindFlag", 1);
		if (mBindFlag == 1) {
			// qq登录
			openIdQQ = getIntent().getStringExtra("openIdQQ");
		} else if (mBindFlag == 0) {
			// 同学号登录
			((TextView) findViewById(R.id.title))
					.setText(getResources().getText(R.string.first_login));
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mJikeNum.addTextChangedListener(mWatcher);
	}

	/**
	 * 控件点击事件
	 */
	public void activityClickEvent(View v) {
		if (!Utils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.icon_back:
				// 返回到登录界面
				BaseController.backJump2Activity(BindActivity.this,
						WelcomeActivity.class, true);
				break;
			case R.id.next_step:
				// 查找同学号
				mController.searchByJikeNum(mJikeNum.getText().toString()
						.trim());
				break;
			case R.id.about_jike_num:
				// 打开绑定帮助界面
				FragmentManager fragmentManager = getFragmentManager();
				AboutJikeNumDialog aboutJikeNumDialog = new AboutJikeNumDialog();
				// The help dialog is shown through the platform FragmentManager under the tag
				// "AboutJikeNumDialog".
				aboutJikeNumDialog.show(fragmentManager, "AboutJikeNumDialog");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消所有volley请求
		AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
	}
}
