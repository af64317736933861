/*
 * Logs a student in, either with an account and password or through the QQ SDK. Both paths store
 * the returned Student in LocalData and show the achievements dialog, and the next screen is
 * chosen only in that dialog's callback. After a password login, a student with neither a phone
 * nor a QQ openId is sent to CheckInfoActivity; any other student goes through
 * CommonController.jump2Activity. A QQ login sends the SDK's openId to the server, and a null
 * Student sends the user to BindQQFailActivity. One progress dialog, created in the constructor,
 * is shared by both paths.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.valdarex.appstudentclient.activitys.BindQQFailActivity;
import com.valdarex.appstudentclient.activitys.CheckInfoActivity;
import com.valdarex.appstudentclient.activitys.LoginActivity;
import com.valdarex.appstudentclient.api.LoginApi;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginActivityController {

	private LoginActivity mActivity;
	/**
	 * Shown before each request and handed to the API and navigation calls; the branches that
	 * navigate themselves dismiss it first.
	 */
	private Dialog mDialog;

	public LoginActivityController(LoginActivity context) {
		mActivity = context;
		mDialog = DialogUtils.getProgressDialog(mActivity);
	}

	/**
	 * 学生账号密码登录
	 * 
	 * @param et_username
	 * @param et_password
	 */
	public void loginByStudent(EditText et_username, EditText et_password) {

		// Both values are trimmed, and empty input is not rejected here before the request.
		String username = et_username.getText().toString().trim();
		String password = et_password.getText().toString().trim();

		mDialog.show();
		LoginApi.loginByStudent(username, password, mActivity, mDialog, mCallBack);
	}

	/**
	 * Kept in a field so that every password login reuses the same callback.
	 */
	private HttpRequestCallBackInterface mCallBack = new HttpRequestCallBackInterface() {

		@Override
		public void requestSuccess(Object object) {
			final Student student = (Student) object;
			LocalData.setStudent(student);
			final SAchieveLevelExpVo sAchieveLevelExpVo = student.getsLevelExpVO();
			// Navigation waits for the achievements dialog's callback, so the next screen opens
			// only after that dialog finishes.
			DialogUtils.showAllAchievesDialog(mActivity, sAchieveLevelExpVo, new CallBackInterface() {
				@Override
				public void callBack(Object object) {
					// The student counts as unbound only when both the login phone and the QQ
					// openId are empty.
					if (StringUtils.isEmpty(student.getLoginPhone()) && StringUtils.isEmpty(student.getOpenIdQQ())) {
						// The dialog is dismissed here because this branch does not pass it on,
						// while the other branch hands mDialog to CommonController.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						Bundle bundle = new Bundle();
						// The same bindFlag value of 2 is used by the token login in
						// MainActivityController for the same unbound case.
						bundle.putInt("bindFlag", 2);
						BaseController.jump2Activity(mActivity, CheckInfoActivity.class, bundle, true);
					} else {
						CommonController.jump2Activity(mActivity, mDialog, null, null);
					}
				}
			});
		}

		@Override
		public void requestFailure() {
		}
	};

	/**
	 * QQ登录
	 */
	public void loginByQQ() {
		// When the QQ client check fails, nothing happens and the user gets no message.
		if (BaseController.isQQClientAvailable(mActivity)) {
			final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplication());
			mTencent.login(mActivity, "all", new IUiListener() {
				@Override
				public void onComplete(Object obj) {
					// 在登录授权成功时直接获取用户的openId
					loginByQQ(mTencent.getOpenId());
					// The token is saved after the server request has been started; it is set back
					// to null at the end of a successful bound login.
					LocalData.qqToken = mTencent.getQQToken();
				}

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * QQ登录 发送登录请求
	 * 
	 * @param openid
	 */
	private void loginByQQ(String openid) {
		// Overload that takes the openId from the SDK; the shared dialog is shown before the
		// request.
		mDialog.show();
		LoginApi.loginByQQ(openid, mActivity, mDialog, new HttpRequestCallBackInterface() {
			@Override
			public void requestSuccess(Object object) {
				final Student student = (Student) object;
				// A null Student means no account is bound to this QQ openId.
				if (student == null) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// QQ号在该学生中不存在，跳转提示绑定账号
					BaseController.jump2Activity(mActivity, BindQQFailActivity.class, true);
				} else {
					// 保存学生信息
					LocalData.setStudent(student);
					SAchieveLevelExpVo sAchieveLevelExpVo = student.getsLevelExpVO();
					DialogUtils.showAllAchievesDialog(mActivity, sAchieveLevelExpVo, new CallBackInterface() {
						@Override
						public void callBack(Object object) {
							// qqToken is cleared only on this path; in the unbound branch it is
							// left set.
							LocalData.qqToken = null;
							CommonController.jump2Activity(mActivity, mDialog, null, null);
						}
					});
				}

			}

			@Override
			public void requestFailure() {

			}
		});
	}
}
