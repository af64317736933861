/*
 * Drives the phone rebind screen. sendCode requests a verification code and, on success, calls an
 * optional callback with null. bindPhone submits the phone and code; on success it shows a toast,
 * stores the phone on the cached student and goes home, and on failure it shows a code-error
 * toast.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import com.valdarex.appstudentclient.modules.account.activity.ReBindPhoneActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

public class ReBindPhoneController {
    private ReBindPhoneActivity mActivity;

    public ReBindPhoneController(ReBindPhoneActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void sendCode(String phone, String validate, BaseCallback callback) {
        AccountApi.getInstance().requestSendCodeV2(phone, "23", validate, mActivity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // The callback is optional and only hears about success; failures use
                // HttpCallBack's default handling.
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }, null);

    }

    public void bindPhone(final String phone, String code) {
        AccountApi.getInstance().requestBindPhone(phone, code, mActivity, null, new MHttpCallBack() {
            @Override
            public void requestSuccess(Object bean) {
                ToastUtils.ShowToastMessage(mActivity, "绑定成功");
                // The bound phone is written onto the helper's student object before leaving, so
                // it carries the new number.
                mActivity.getHelper().getStudent().setPhone(phone);
                // Goes home with no progress dialog and no extras.
                CommonController.jump2Home(mActivity, null, null);
            }

            @Override
            public void requestFailure(int errorCode) {
                ToastUtils.ShowToastMessage(mActivity, "验证码错误或超时");
            }
        }, null);
    }
}
