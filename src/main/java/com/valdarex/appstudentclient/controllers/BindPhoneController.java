/*
 * Asks StudentApi to send a verification code to a phone number while a progress dialog shows. On
 * success it opens VerificationCodeActivity with the number and flag and finishes the bind screen.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.BindPhoneActivity;
import com.valdarex.appstudentclient.activitys.VerificationCodeActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

public class BindPhoneController {
	private BindPhoneActivity mActivity;
	
	public BindPhoneController(BindPhoneActivity activity){
		this.mActivity = activity;
	}
	
	/**
	 * 获取验证码
	 * @param phone 手机号
	 * @param flag 绑定手机号的标识，传给验证码页面
	 */
    public void sendCode(final String phone, final String flag) {
		// The same dialog is also passed to StudentApi.sendCode; on success it is dismissed here,
		// if still showing, before the screen changes.
		final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "加载中...");
        
    	StudentApi.sendCode(phone, flag, mActivity, dialog, new HttpRequestCallBackInterface() {
				@Override
				public void requestSuccess(Object data) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					Bundle bundle = new Bundle();
					// The next screen receives the number under "PhoneNumber" and the flag under
					// "bindPhoneFlag".
					bundle.putString("PhoneNumber", phone);
					bundle.putString("bindPhoneFlag", flag);
					BaseController
							.jump2Activity(mActivity, VerificationCodeActivity.class,
									bundle, true);
				}

				@Override
				public void requestFailure() {
				}
		}, VerificationCodeActivity.class.getSimpleName());
	}
}
