/*
 * Chooses where the app goes at launch, based on the stored access token. With no token it opens
 * WelcomeActivity. With a token but no network it shows a message and polls the handler until the
 * network returns, then logs in with the token. After a token login the Student is stored, the
 * achievements dialog is shown, and the next screen is chosen: CheckInfoActivity when neither a
 * phone nor QQ is bound, otherwise CommonController with an optional target class taken from the
 * launching intent.
 */
package com.valdarex.appstudentclient.controllers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.CheckInfoActivity;
import com.valdarex.appstudentclient.activitys.MainActivity;
import com.valdarex.appstudentclient.activitys.WelcomeActivity;
import com.valdarex.appstudentclient.api.LoginApi;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;

public class MainActivityController {

	private MainActivity mActivity;

	public MainActivityController(MainActivity mainActivity) {
		mActivity = mainActivity;
	}

	/**
	 * 检查本地是否包含token；如果有的话，根据本地的token请求服务器，跳转页面； 没有token跳转到欢迎界面
	 */
	public void checkAccessToken() {
		if (!StringUtils.isEmpty(LocalData.getAccessToken())) {
			if (!Utils.isNetAvailable(mActivity)) {
				ToastUtils.ShowToastMessage(mActivity, R.string.net_work_error);
				// Starts the retry loop at once; after that, the network is checked every 600 ms.
				handler.sendEmptyMessage(341);
			} else {
				// 本地包含token.
				loginByToken();
			}

		} else {
			// 没有token，那么跟踪到欢迎界面
			BaseController.jump2Activity(mActivity, WelcomeActivity.class, true);
		}
	}

	// 网络不可用时每600毫秒重试一次，直到网络恢复后用token登录
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 341:
				if (Utils.isNetAvailable(mActivity)) {
					// Removes any pending retry messages so that only one token login starts when
					// the network comes back.
					handler.removeMessages(341);
					loginByToken();
				} else {
					// Schedules the next check: with no network for 1.5 seconds, checks run at 0,
					// 600, 1200 and 1800 ms.
					handler.sendEmptyMessageDelayed(341, 600);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 根据本地的token请求服务器
	 */
	public void loginByToken() {
		// No progress dialog is passed, and both later navigation calls also receive null for it.
		LoginApi.loginByToken(mActivity, null, new HttpRequestCallBackInterface() {
			@Override
			public void requestSuccess(Object object) {
				final Student student = (Student) object;
				LocalData.setStudent(student);
				SAchieveLevelExpVo sAchieveLevelExpVo = student.getsLevelExpVO();
				DialogUtils.showAllAchievesDialog(mActivity, sAchieveLevelExpVo, new CallBackInterface() {
					@Override
					public void callBack(Object object) {
						// token自动登录成功后，判断是否绑定了手机或QQ。如果都没有绑定，则跳转到CheckInfoActivity
						if (StringUtils.isEmpty(student.getLoginPhone()) && StringUtils.isEmpty(student.getOpenIdQQ())) {
							Bundle bundle = new Bundle();
							bundle.putInt("bindFlag", 2);
							BaseController.jump2Activity(mActivity, CheckInfoActivity.class, bundle, true);
						} else {
							// The whole extras bundle is forwarded; when there are no extras, both
							// the target class and the bundle are null.
							Bundle extras = mActivity.getIntent().getExtras();
							Class<?> clas = null;
							if (extras != null) {
								// The "activity" extra must hold a Class object, because the
								// Serializable value is cast to Class.
								clas = (Class<?>) extras.getSerializable("activity");
							}
							CommonController.jump2Activity(mActivity, null, clas, extras);
						}
					}
				});
			}

			@Override
			public void requestFailure() {
			}
		});
	}
}
