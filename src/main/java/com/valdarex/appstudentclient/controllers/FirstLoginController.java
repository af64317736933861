/*
 * Drives the first-login screen. It shows or hides the next-step button and fades the scan area as
 * the number field gains or loses focus. It looks up a student by the entered number and moves on
 * to CheckInfoActivity. The listeners read FirstLoginActivity's view fields each time they fire.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valdarex.appstudentclient.activitys.CheckInfoActivity;
import com.valdarex.appstudentclient.activitys.FirstLoginActivity;
import com.valdarex.appstudentclient.api.LoginApi;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

public class FirstLoginController {
    FirstLoginActivity mActivity;

    public FirstLoginController(FirstLoginActivity mActivity) {
        this.mActivity = mActivity;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With focus, the button always shows and the scan layout drops to 20% opacity. On
                // losing focus, the button stays only if a number was typed, and opacity goes back
                // to full.
                if (hasFocus) {
                    mActivity.mNextStep.setVisibility(View.VISIBLE);
                    mActivity.mScanLayout.setAlpha(0.2f);
                } else {
                    if (StringUtils.isEmpty(mActivity.mJikeNum.getText().toString())) {
                        mActivity.mNextStep.setVisibility(View.GONE);
                    } else {
                        mActivity.mNextStep.setVisibility(View.VISIBLE);
                    }
                    mActivity.mScanLayout.setAlpha(1f);
                }
            }
        };
    }

    public void searchByJikeNum(String jikeNum, final Dialog dialog) {
        LoginApi.searchByJikeNum(jikeNum, 0, mActivity, FirstLoginActivity.class.getSimpleName(), dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // The dialog is optional. It is dismissed on both success and failure before
                // anything else runs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Student student = (Student) object;
                // The found student is stored in LocalData before the next screen opens.
                LocalData.setStudent(student);
                Bundle bundle = new Bundle();
                bundle.putInt("bindFlag",0);//从输入集客号码进入
                BaseController.jump2Activity(mActivity, CheckInfoActivity.class, bundle, true);
            }

            @Override
            public void requestFailure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    public ViewTreeObserver.OnGlobalLayoutListener getKeyboardListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the tree it is attached to and only logs whether
                // the number field has focus.
                LogUtils.print("OnGlobalLayoutListener : " + mActivity.mJikeNum.isFocused());
            }
        };
    }
}
