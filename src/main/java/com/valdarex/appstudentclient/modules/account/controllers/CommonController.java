/*
 * Static helpers shared by the account screens. jump2Home calls requestGetMemberInfo first and
 * routes only from its callback, so member info is in LocalData before the home screen opens.
 * requestGetMemberInfo stores the MemberInfo and derived flags in LocalData, then tells the caller
 * with a null payload. genShorten asks for a short URL and falls back to the original URL on
 * failure. Routing hands data over by writing a Bundle into LocalData before SchemeRouting starts
 * the next screen.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.app.Dialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.PreferenceUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;

public class CommonController {

    /**
     * 获取个人信息跳转首页
     * @param activity
     * @param dialog
     * @param bundle
     */
    public static void jump2Home(BaseActivity activity,Dialog dialog,Bundle bundle) {

        // A caller's dialog is shown only if it is not showing yet; VdsAgent.showDialog is also
        // called when isRightClass matches.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
        requestGetMemberInfo(activity, dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The bundle is stored before routing so the home screen can find it, for example
                // the isNewUser flag from BindPhoneController.
                LocalData.getInstance(activity).setBundle(bundle);
                SchemeRouting.routingEnterActivity(activity,R.string.scheme,R.string.host_home,R.string.path_home);
                //启动首页
                activity.finish();
            }

            @Override
            public void requestFailure(int errCode) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // On failure, local data is cleared and the login screen opened, except when the
                // caller is LoginActivity itself, where only the dialog is closed.
                if (activity.getClass()!= LoginActivity.class)
                {
                    LocalData.getInstance(activity).clearData();
                    SchemeRouting.routingEnterActivity(activity,R.string.scheme,R.string.host_account,R.string.path_login);
                    activity.finish();
                }
            }
        });

    }

    public static void requestGetMemberInfo(BaseActivity activity, final Dialog dialog, final HttpCallBack callBack) {
        FamilyApi.getInstance().requestGetMemberInfo(activity, dialog, new MHttpCallBack<MemberInfo>() {

            @Override
            public void requestSuccess(MemberInfo memberInfo) {
                // A memberFlag of 1 sets the per-user finishedOpenVip preference to true; other
                // values leave the stored preference untouched.
                LocalData localData = LocalData.getInstance(activity);
                localData.setMemberInfo(memberInfo);
                if(memberInfo!=null&&memberInfo.getMemberFlag()==1)
                    PreferenceUtils.putBoolean(activity, localData.getKeyContainId("finishedOpenVip"), true);
                // A null memberInfo is stored as not bound; the flag is kept as the string "true"
                // or "false".
                if (memberInfo != null && memberInfo.isBindParent()) {
                    LocalData.getInstance(activity).setParentBind("true");
                } else {
                    LocalData.getInstance(activity).setParentBind("false");
                }

                if (callBack != null) {
                    // Callers get null, not the MemberInfo, and must read it from LocalData.
                    callBack.requestSuccess(null);
                }
            }

            @Override
            public void requestFailure(int errCode) {
                if (callBack != null) {
                    callBack.requestFailure(errCode);
                }
            }
        });
    }

    public static void genShorten(BaseActivity activity, final String url, final BaseCallback callback){
        FamilyApi.getInstance().requestGetShortUrl(activity, url, null,new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                LogUtils.print(object);
                // Either way the callback gets one string: the shortened value from
                // object.toString() on success, or the original url on failure.
                callback.callback(object.toString());
            }

            @Override
            public void requestFailure(int errCode) {
                callback.callback(url);
            }
        });
    }

}
