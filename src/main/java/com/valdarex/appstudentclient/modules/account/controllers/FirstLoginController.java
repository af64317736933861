/*
 * Runs the first-login screen through public fields of FirstLoginActivity: nextButton, scanLayout,
 * jikeNumEdit, captchaReady and captchaHelper. The focus listener shows or hides the next button
 * and dims the scan area while the number field is being edited. searchByJikeNum sends a jikeNum
 * lookup, parses the raw JSON answer into ResponseValidJikeInfo and branches on its code. Code 0
 * with a student who has no phone stores a bundle on the activity's helper, opens
 * UserAgreementActivity and closes this screen. Other codes either update the captcha state or go
 * to ErrHandlingTools.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valdarex.appstudentclient.beans.UserInfoTempBean;
import com.valdarex.appstudentclient.modules.account.activity.FirstLoginActivity;
import com.valdarex.appstudentclient.modules.account.activity.UserAgreementActivity;
import com.valdarex.appstudentclient.modules.account.bean.ResponseValidJikeInfo;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.retrofit.ErrHandlingTools;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FirstLoginController {

    private FirstLoginActivity mActivity;

    public FirstLoginController(FirstLoginActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Each call builds a new listener, meant to be attached to the number field.
     */
    public View.OnFocusChangeListener getOnFocusChangeListener() {

        return new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // While focused the next button is shown and the scan area drops to 0.2 alpha. On
                // blur the button stays only if the field has text, and alpha returns to 1.0.
                if (hasFocus) {
                    mActivity.nextButton.setVisibility(View.VISIBLE);
                    mActivity.scanLayout.setAlpha(0.2f);

                } else {
                    if (TextUtils.isEmpty(mActivity.jikeNumEdit.getText().toString())) {
                        mActivity.nextButton.setVisibility(View.GONE);
                    } else {
                        mActivity.nextButton.setVisibility(View.VISIBLE);
                    }
                    mActivity.scanLayout.setAlpha(1.0f);
                }
            }
        };

    }

    public void searchByJikeNum(String jikeNum,String validate,final Dialog dialog,final int requestCount) {
        AccountApi.getInstance().requestSearchByJikeNum(jikeNum,validate,mActivity, FirstLoginActivity.class.getSimpleName(),dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // The dialog is closed before parsing, so it goes away whatever code comes back.
                DialogUtils.closeDialog(dialog);
                // The success payload is the raw JSON string, and its code chooses the branch
                // below.
                ResponseValidJikeInfo responseValidJikeInfo=new Gson().fromJson((String) object, ResponseValidJikeInfo.class);
                switch (responseValidJikeInfo.getCode()){
                    case 0:
                        // Code 0 sets captchaReady back to false.
                        mActivity.captchaReady=false;
                        UserInfoTempBean student =responseValidJikeInfo.getData();
                        // Three outcomes: a student with no phone goes on to the agreement screen,
                        // a student with a phone gets an already-bound toast, and null data gets
                        // an invalid-number toast.
                        if (student != null && TextUtils.isEmpty(student.getPhone())) {

                            Bundle bundle = new Bundle();
                            bundle.putInt("bindFlag", 0);//0未绑定
                            bundle.putBoolean("isFromFirstLogin", true);//从一键登录界面进入的
                            bundle.putString("front_page", "B28");

                            bundle.putSerializable("studentInfo", student);
                            // The Intent below has no extras; the bundle reaches the next screen
                            // only through getHelper().setBundle.
                            mActivity.getHelper().setBundle(bundle);
                            Intent intent = new Intent(mActivity, UserAgreementActivity.class);
                            mActivity.startActivity(intent);
                            // Finishing removes this screen from the back stack.
                            mActivity.finish();
                        } else if (student != null && !TextUtils.isEmpty(student.getPhone())) {
                            ToastUtils.ShowToastMessage(mActivity, "该极课号已被绑定过，请直接登录");
                        } else {
                            ToastUtils.ShowToastMessage(mActivity, "请输入正确的极课号");
                        }
                        break;
                    case 14003:
                        // Code 14003 sets captchaReady and shows the server's message; code 14006
                        // also sets it and starts captchaHelper.
                        mActivity.captchaReady=true;
                        ToastUtils.ShowToastMessage(mActivity,responseValidJikeInfo.getMessage());
                        break;
                    case 14006:
                        mActivity.captchaReady=true;
                        mActivity.captchaHelper.start();
                        break;
                    default:
                        // Any other code goes to ErrHandlingTools with the server's code and
                        // message.
                        ErrHandlingTools.handlingErr(responseValidJikeInfo.getCode(),mActivity,responseValidJikeInfo.getMessage());
                        break;
                }
            }
        });
    }

}
