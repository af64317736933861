/*
 * Page telling the user their QQ account has no 极课号 yet, showing two step images with title
 * images. A tap on the title or the confirm button goes back to WelcomeActivity; confirm first
 * logs the choice through LogSystemUtils under modeName. The back key also jumps to
 * WelcomeActivity. onDestroy clears all four images.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 绑定极课号失败
 */
public class BindQQFailActivity extends BaseActivity {

	@Bind(R.id.step_img_1)
	ImageView mStepImg1;
	@Bind(R.id.step_img_2)
	ImageView mStepImg2;

	@Bind(R.id.step_1_title)
	ImageView mStepTitleImg1;
	@Bind(R.id.step_2_title)
	ImageView mStepTitleImg2;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setWindowP();
		// modeName is the module name put into the LogMsg when confirm is tapped.
		modeName = "QQ尚未绑定极课号";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_qqfail);
		ButterKnife.bind(this);
	}

	/**
	 * 点击事件
	 */
	public void activityClickEvent(View view) {
		if (!Utils.isFastDoubleClick()) {
			switch (view.getId()) {
			case R.id.title:
				// 返回到登录界面
				BaseController.backJump2Activity(BindQQFailActivity.this,
						WelcomeActivity.class, true);
				break;
			case R.id.confirm:
				// 返回到登录界面
				LogSystemUtils.i(new LogMsg(modeName,
						"点击 知道了，返回欢迎页"));
				BaseController.backJump2Activity(BindQQFailActivity.this,
						WelcomeActivity.class, true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放图片
		mStepImg1.setImageResource(0);
		mStepImg2.setImageResource(0);
		mStepTitleImg1.setImageResource(0);
		mStepTitleImg2.setImageResource(0);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back key press jumps to WelcomeActivity through jump2Activity, whereas the two taps
		// use backJump2Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseController.jump2Activity(BindQQFailActivity.this,
					WelcomeActivity.class, true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
