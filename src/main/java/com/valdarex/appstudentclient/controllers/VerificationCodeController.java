/*
 * Sends the phone-code requests for VerificationCodeActivity: binding a phone, resetting a
 * password and sending a code. Each method calls one StudentApi endpoint tagged with the
 * activity's simple class name and handles the outcome in a callback with toasts, log entries and
 * navigation. A bound phone leads to SuperActivity and a password reset leads to LoginActivity; a
 * failure only logs and stays on the screen.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;

import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.activitys.VerificationCodeActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;

/**
 * 验证码界面控制器
 */
public class VerificationCodeController {
    private VerificationCodeActivity mActivity;

    public VerificationCodeController(VerificationCodeActivity activity){
        mActivity = activity;
    }

    /**
     * 绑定手机号
     *
     * @param code
     * @param phone
     */
    public void bindPhone(final String code, final String phone) {
        // The dialog appears before the request is sent and is also handed to
        // StudentApi.bindPhone; the success callback closes it through dismissDialog.
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "加载中...");
        StudentApi.bindPhone(phone, code, mActivity, dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                dismissDialog();
                // The success payload is read as a Boolean: true means the phone was bound and
                // false shows the failure toast.
                boolean result_bool = (Boolean) result;
                if (result_bool) {
                    ToastUtils.ShowToastMessage(mActivity, "绑定成功");
                    // The cached student gets the new phone before leaving the page, so later
                    // screens read the bound number.
                    LocalData.getStudent().setLoginPhone(phone);
                    LogSystemUtils.i(new LogMsg(mActivity.modeName, "绑定手机号成功，跳转到首页"));
                    BaseController.jump2Activity(mActivity, SuperActivity.class, true);
                } else {
                    ToastUtils.ShowToastMessage(mActivity, "绑定失败");
                }
            }

            @Override
            public void requestFailure() {
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "绑定手机号失败"));
            }

            // Checks for null and isShowing first, so calling it on a dialog that is already
            // closed does nothing.
            private void dismissDialog() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, VerificationCodeActivity.class.getSimpleName());
    }

    /**
     * 找回密码
     *
     * @param newPwd
     * @param phone
     * @param code
     */
    public void findPassword(final String newPwd, final String phone, final String code) {
        // No dialog is passed here, and the response body is not read: any success shows the toast
        // and opens LoginActivity.
        StudentApi.resetPassword(newPwd, phone, code, mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                ToastUtils.ShowToastMessage(mActivity, "提交成功");
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "找回密码成功，跳转到首页"));
                BaseController.jump2Activity(mActivity, LoginActivity.class, true);
            }

            @Override
            public void requestFailure() {
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "找回密码失败"));
            }
        }, VerificationCodeActivity.class.getSimpleName());
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param flag
     */
    public void sendCode(String phone, String flag) {
        // Both callbacks are empty, so neither success nor failure changes the screen.
        StudentApi.sendCode(phone, flag,
                mActivity, null, new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {

                    }

                    @Override
                    public void requestFailure() {

                    }
                }, VerificationCodeActivity.class.getSimpleName());
    }
}
