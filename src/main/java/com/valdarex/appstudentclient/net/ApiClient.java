/*
 * Exposes account requests under the names used by the activation and verification-code screens.
 * Each method hands its arguments to one inherited AccountApi request. One shared instance is
 * created on first use.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.utils.MHttpCallBack;

/**
 * 账号接口（同 AccountApi，以下为激活、验证码页面使用的名称）
 */
public class ApiClient extends AccountApi {
    private static ApiClient instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    /** 发送短信验证码 */
    public void getCaptcha(String phone, String sceneId, AppCompatActivity context, Dialog dialog, HttpCallBack callback, String tag) {
        requestSendCode(phone, sceneId, context, dialog, callback, tag);
    }

    /** 校验短信验证码 */
    public void checkCaptcha(String phone, String sceneId, String captcha, AppCompatActivity context, Dialog dialog, HttpCallBack callback, String tag) {
        requestCheckPhone(phone, sceneId, captcha, context, dialog, callback, tag);
    }

    /** 用极课号、手机验证码和新密码激活账号，成功时得到登录令牌 */
    public void loginByCaptcha(String phone, String captcha, String password, String jkCode, AppCompatActivity context, Dialog dialog, final HttpCallBack callback) {
        // The inherited request takes jkCode first, so the order differs from this method's
        // parameters. The MHttpCallBack wrapper forwards success data and failure codes unchanged
        // to the caller's HttpCallBack.
        requestStudentActive(jkCode, phone, captcha, password, context, dialog, new MHttpCallBack<Object>() {
            @Override
            public void requestSuccess(Object data) {
                callback.requestSuccess(data);
            }

            @Override
            public void requestFailure(int code) {
                callback.requestFailure(code);
            }
        });
    }
}
