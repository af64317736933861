/*
 * Uploads the push registration id for the current user when it has changed. updateDeviceToken
 * reads the id from the Umeng push agent. It sends the id through AccountApi only when the id is
 * non-empty, a student is stored in LocalData, and the id differs from that student's saved token.
 * The request passes mContext cast to AppCompatActivity, so the presenter's context must be one.
 */
package com.valdarex.appstudentclient.modules.main.presenter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.modules.main.contract.SuperAContract;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.baselibrary2.log.LogUtils;
import com.umeng.message.PushAgent;

public class SuperAPresenter extends SuperAContract.Presenter {
    @Override
    public String getDeviceToken() {
        // Asks the Umeng PushAgent bound to mContext for its registration id; updateDeviceToken
        // treats a null or empty result as nothing to send.
        return PushAgent.getInstance(mContext).getRegistrationId();
    }

    @Override
    public void updateDeviceToken() {
        String deviceToken = getDeviceToken();
        LogUtils.print("device_token = " + deviceToken);

        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the
        // comparison below.
        if (!TextUtils.isEmpty(deviceToken)) {
            if (LocalData.getInstance(mContext).getStudent() != null) {
                // A stored token that is null or differs triggers the upload; an equal token is
                // not resent.
                if (!deviceToken.equals(LocalData.getInstance(mContext).getStudent().getDeviceToken())) {
                    //deviceToken不同更新
                    AccountApi.getInstance().updateDeviceToken((AppCompatActivity) mContext, deviceToken, null, new HttpCallBack<>(), null);
                }
            }
        }
    }
}
