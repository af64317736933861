/*
 * Handles rebinding the student's phone. sendCode asks the server for a verification code and
 * reports success through an optional callback. bindPhone submits the phone and code; on a true
 * result it returns the new number to the caller via the result intent and closes the screen. Both
 * requests are tagged with ReBindPhoneActivity's class name.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.content.Intent;

import com.valdarex.appstudentclient.activitys.ReBindPhoneActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class ReBindPhoneController {
    ReBindPhoneActivity mActivity;

    public ReBindPhoneController(ReBindPhoneActivity activity) {
        mActivity = activity;
    }

    /*
     * @description 发送验证码接口
     * @param phone
     * */
    public void sendCode(String phone, final CallBackInterface callback) {
        // The fixed "1" is passed unchanged. The callback gets null and is called only on success,
        // so callers learn nothing from a failure.
        StudentApi.sendCode(phone, "1", mActivity, null,
                new HttpRequestCallBackInterface() {

                    @Override
                    public void requestSuccess(Object requestResultObj) {
                        if (callback != null) {
                            callback.callBack(null);
                        }
                    }

                    @Override
                    public void requestFailure() {
                    }
                }, ReBindPhoneActivity.class.getSimpleName());
    }

    /*
     *@description 用验证码绑定新手机号的接口
     * @param phone
     * @param code
     * */
    public void bindPhone(final String phone, String code) {
        // phone is final so the success handler can put it in the result intent.
        StudentApi.bindPhone(phone, code, mActivity, null, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object requestResultObj) {
                // The result is cast to Boolean and unboxed, so a null result throws
                // NullPointerException.
                if ((Boolean) requestResultObj) {
                    ToastUtils.ShowToastMessage(mActivity, "绑定成功");
                    Intent intent = new Intent();
                    // The caller reads the new number under "newPhone", and RESULT_OK is set only
                    // here; on a false result the screen stays open.
                    intent.putExtra("newPhone", phone);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    ToastUtils.ShowToastMessage(mActivity, "绑定失败");
                }
            }

            @Override
            public void requestFailure() {

            }
        }, ReBindPhoneActivity.class.getSimpleName());
    }

}
