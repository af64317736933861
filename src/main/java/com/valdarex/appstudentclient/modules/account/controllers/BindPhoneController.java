/*
 * Runs the network steps of the bind-phone screen through AccountApi. sendCode passes the request
 * through to the caller's callback. bindPhone shows a progress dialog and submits the phone and
 * code. On success it records the phone on the cached student and hands off to
 * CommonController.jump2Home with a new-user bundle. On failure it re-enables the activity's code
 * button.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.modules.account.activity.BindPhoneActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class BindPhoneController {

    private BindPhoneActivity mActivity;

    public BindPhoneController(BindPhoneActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void sendCode(String phone, String scene, HttpCallBack callBack) {
        AccountApi.getInstance().requestSendCodeV2(phone, scene, null, mActivity, null, callBack, null);
    }

    public void bindPhone(String verificationCode, String phone) {

        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "绑定中...");
        AccountApi.getInstance().requestBindPhone(phone, verificationCode, mActivity, dialog,  new MHttpCallBack() {
            @Override
            public void requestSuccess(Object bean) {
                // The dialog is dismissed first, and only if still showing, before the toast and
                // navigation.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.ShowToastMessage(mActivity, "绑定成功");
                // Later screens can read the bound phone from LocalData without asking the server
                // again.
                LocalData.getInstance(mActivity).getStudent().setPhone(phone);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNewUser", true);//标记是新用户
                bundle.putString("front_page", "C2");
                // No dialog is passed, so jump2Home shows nothing extra; it loads member info,
                // then opens home with this bundle, or the login screen if that fails.
                CommonController.jump2Home(mActivity,null,bundle);

            }

            @Override
            public void requestFailure(int errCode) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.ShowToastMessage(mActivity, "验证码错误或超时");
                // After a failed bind the user can ask for a new code.
                mActivity.verificationCodeBtnEnable();
            }
        },null);
    }
}
