/*
 * Forwards captcha sending, captcha checking and captcha login to ApiClient and reports each
 * result to the view. Each call casts mContext to AppCompatActivity, so the presenter must be
 * attached to such an activity.
 */
package com.valdarex.appstudentclient.modules.main.presenter;

import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.modules.main.contract.CaptchaAContract;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.utils.ResultCallback;

public class CaptchaAPresenter extends CaptchaAContract.Presenter {

    @Override
    public void sendCaptcha(String phone, String sceneId) {
        ApiClient.getInstance().getCaptcha(phone, sceneId, (AppCompatActivity) mContext, null, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // A successful send enables the send control; a failed send disables it.
                mView.setSendEnabled(true);
            }

            @Override
            public void onFailure(int code) {
                mView.setSendEnabled(false);
            }
        }, null);
    }

    @Override
    public void verifyCaptcha(final String phone, String sceneId, final String captcha) {
        ApiClient.getInstance().checkCaptcha(phone, sceneId, captcha, (AppCompatActivity) mContext, null, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Hands back the phone and captcha that passed, so the view can move on to
                        // login with them.
                        mView.showCaptchaResult(phone, captcha);
                    }

                    // A failed check gives the view no signal.
                    @Override
                    public void onFailure(int code) {

                    }
                },
                null);
    }

    @Override
    public void loginByCaptcha(String phone, String captcha, String password, String jkCode) {
        ApiClient.getInstance().loginByCaptcha(phone, captcha, password, jkCode, (AppCompatActivity) mContext,
                null, new ResultCallback<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean tokenBean) {
                        // Only success reaches the view; login failures are ignored here.
                        mView.showToken(tokenBean);
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }
}
