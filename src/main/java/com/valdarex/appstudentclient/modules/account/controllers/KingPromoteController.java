/*
 * Decides what a screen does at start-up, based on the stored login session. The steps run in
 * order: checkAccessToken, then loginByToken, then getMember. If the token or the student record
 * is missing, it goes to the welcome screen. Otherwise it re-validates the token, sends accounts
 * with neither a phone nor a QQ openid to the check-info screen, and otherwise loads member info.
 * It records the VIP and parent-bind state from that info and then calls the activity's initData.
 * A failed token or member request clears local data and returns to login.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.os.Bundle;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.baselibrary2.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class KingPromoteController {
    private KingPromoteActivity mActivity;

    public KingPromoteController(KingPromoteActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void checkAccessToken() {
        // Both an access token and a student record are needed to continue; an empty token or a
        // null student sends the user back to the welcome flow.
        if (TextUtils.isEmpty(LocalData.getInstance(mActivity).getAccessToken())
                || LocalData.getInstance(mActivity).getStudent() == null) {
            Bundle bundle = new Bundle();
            // An empty Bundle replaces the one held in LocalData before routing to welcome.
            LocalData.getInstance(mActivity).setBundle(bundle);
            SchemeRouting.routingEnterActivity(mActivity, R.string.scheme
                    , R.string.host_welcome, R.string.path_welcome);
            mActivity.finish();
        } else {
            loginByToken();
        }
    }

    public void loginByToken() {
        LocalData localData = LocalData.getInstance(mActivity);
        localData.setAccessToken(mActivity, localData.getTokenBean(), new MHttpCallBack<UserInfoBean>() {
            @Override
            public void requestSuccess(UserInfoBean bean) {
                // A null bean skips this binding check and goes straight to getMember.
                if (bean != null && TextUtils.isEmpty(bean.getPhone())
                        && TextUtils.isEmpty(bean.getOpenIdQQ())) {
                    // bindFlag "2" is passed to the check-info screen as a string extra.
                    Map<String, String> bundle = new HashMap<>();
                    bundle.put("bindFlag", "2");
                    SchemeRouting.routingEnterActivity(mActivity, R.string.scheme,
                            R.string.host_account, R.string.path_check_info, bundle);
                    mActivity.finish();
                } else {
                    getMember();
                }
            }

            @Override
            public void requestFailure(int errorCode) {
                // Any token failure, whatever the error code, drops local session data and
                // finishes this screen on the way back to login.
                LocalData.getInstance(mActivity).clearData();
                SchemeRouting.routingBackActivity(mActivity, R.string.scheme
                        , R.string.host_account, R.string.path_login, null);
                mActivity.finish();
            }
        });
    }

    public void getMember() {
        FamilyApi.getInstance().requestGetMemberInfo(mActivity, null, new MHttpCallBack<MemberInfo>() {
            @Override
            public void requestSuccess(MemberInfo memberInfo) {
                LocalData localData = LocalData.getInstance(mActivity);
                // The result is stored even when it is null, so null replaces any previous member
                // info.
                localData.setMemberInfo(memberInfo);
                // Only memberFlag 1 writes the per-user "finishedOpenVip" preference, keyed
                // through getKeyContainId; other values leave the stored preference as it was.
                if (memberInfo != null && memberInfo.getMemberFlag() == 1) {
                    PreferenceUtils.putBoolean(mActivity, localData.getKeyContainId("finishedOpenVip"), true);
                }

                // Parent binding is kept as the string "true" or "false", and a null memberInfo
                // counts as unbound.
                if (memberInfo != null && memberInfo.isBindParent()) {
                    LocalData.getInstance(mActivity).setParentBind("true");
                } else {
                    LocalData.getInstance(mActivity).setParentBind("false");
                }
                // initData runs only after member and bind state have been written, so the
                // activity reads the values stored above.
                mActivity.initData();
            }

            @Override
            public void requestFailure(int errorCode) {
                LocalData.getInstance(mActivity).clearData();
                SchemeRouting.routingBackActivity(mActivity, R.string.scheme
                        , R.string.host_account, R.string.path_login, null);
                mActivity.finish();
            }
        });
    }


}
