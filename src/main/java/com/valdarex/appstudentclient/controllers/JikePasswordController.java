/*
 * Submits the password the user chose. On success it shows a confirmation, logs the event and
 * moves on to BindPhoneActivity.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.BindPhoneActivity;
import com.valdarex.appstudentclient.activitys.JikePasswordActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

/**
 * JikePasswordController（设置集客密码）
 */
public class JikePasswordController {
    private JikePasswordActivity mActivity;

    public JikePasswordController(JikePasswordActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void updatePassword(String password) {
        // Only the password is filled in, and the other arguments of bindQQAndUpdatePassword are
        // null. The failure callback does nothing.
        StudentApi.bindQQAndUpdatePassword(password, null, null, null, mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                ToastUtils.ShowToastMessage(mActivity, "密码设置成功");
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "点击确定，密码设置成功"));
                BaseController.jump2Activity(mActivity, BindPhoneActivity.class, true);
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }
}
