/*
 * Runs the login screen's two sign-in paths: account and password, and QQ. loginByStudent stores
 * the trimmed credentials in fields, and the shared mCallBack later reads them. On code 0 it sets
 * the token, saves the last user and the JPush alias, then either forces a phone rebind or goes
 * home. The public loginByQQ toggles the Tencent server-side login. Its listener pulls the openid
 * and hands it to the private loginByQQ, which exchanges it for a token. A failed exchange sends
 * the user to the bind-failed screen. The static isServerSideLogin flag is shared between these
 * steps.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.account.activity.ReBindPhoneActivity;
import com.valdarex.appstudentclient.modules.account.bean.ResponseLoginBean;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.log.LogUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.hawk.Hawk;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivityController {
    private LoginActivity mActivity;
    private String username;
    private String password;
    private Dialog mDialog;
    private Tencent mTencent;
    /**
     * Static, so the flag outlives any one controller and is shared by all instances.
     */
    private static boolean isServerSideLogin = false;
    private HttpCallBack mCallBack = new HttpCallBack() {
        @Override
        public void requestSuccess(Object object) {
            Gson gson = new Gson();
            // The success payload is treated as a raw JSON string; any code other than 0 is handed
            // to the activity's handleLoginResult.
            ResponseLoginBean responseLoginBean = gson.fromJson((String)object, ResponseLoginBean.class);
            if (responseLoginBean.getCode() == 0) {
                // A successful login removes this username from the activity's failedUsernames.
                mActivity.failedUsernames.remove(username);
                mActivity.getHelper().setAccessToken(mActivity, responseLoginBean.getData(), new MHttpCallBack<UserInfoBean>() {
                    @Override
                    public void requestSuccess(UserInfoBean bean) {
                        LocalData.getInstance(mActivity).saveLastUser(username);
                        String extra = Hawk.get("EXTRA_REGISTRATION_ID");
                        // The alias is the registration id kept in Hawk, set with sequence 0.
                        JPushInterface.setAlias(mActivity, 0, extra);
                        // Accounts with neither a phone nor a QQ openid cannot go home and are
                        // sent to the rebind screen, tagged "A7".
                        if (TextUtils.isEmpty(bean.getPhone())
                                && TextUtils.isEmpty(bean.getOpenIdQQ())) {
                            ReBindPhoneActivity.start(mActivity,"A7");
                            mActivity.finish();
                        } else {
                            // The typed password is stored in Hawk only on this path; the QQ path
                            // stores an empty string instead.
                            Hawk.put("user_pass_word", password);
                            Bundle bundle = new Bundle();
                            bundle.putString("front_page","A7");
                            // A new progress dialog is created for the jump rather than reusing
                            // mDialog.
                            CommonController.jump2Home(mActivity, DialogUtils.getProgressDialog(mActivity), bundle);
                        }
                    }

                    @Override
                    public void requestFailure(int errorCode) {

                    }
                });
            } else {
                mActivity.handleLoginResult(responseLoginBean);
            }
        }

        @Override
        public void requestFailure(int errorCode) {
            super.requestFailure(errorCode);
            // Only mDialog is dismissed here, the dialog the QQ path shows; the password request
            // got its own progress dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };
    public LoginActivityController(LoginActivity activity) {
        mActivity = activity;
        // One progress dialog is created per controller and reused by every QQ login.
        mDialog = DialogUtils.getProgressDialog(mActivity);
    }

    /**
     * username and password are overwritten on each call, and mCallBack reads them when the
     * response arrives, so a second call before that changes the values it saves.
     */
    public void loginByStudent(EditText et_username, EditText et_password, String validate){
        username = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        AccountApi.getInstance().requestLoginByStudent(username, password,validate
                , mActivity, DialogUtils.getProgressDialog(mActivity), mCallBack);
    }

    /**
     * Creates the Tencent instance lazily on first use and reuses it afterwards.
     */
    private Tencent getTencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplication());
        }
        return mTencent;
    }
    public void loginByQQ(){
        // Calling getTencent here ensures mTencent is non-null for the direct mTencent calls
        // below.
        if(!getTencent().isSessionValid()){
            mTencent.loginServerSide(mActivity,"all" , loginListener);
        }else{
            // With a valid session, the flag alternates. When it is false, the first tap logs out,
            // logs in again and sets it true; when it is true, the next tap only logs out and sets
            // it false.
            if(!isServerSideLogin){
                mTencent.logout(mActivity);
                mTencent.loginServerSide(mActivity, "all", loginListener);
                isServerSideLogin = true;
            }else{
                mTencent.logout(mActivity);
                isServerSideLogin = false;
            }
        }
    }
    private void loginByQQ(String openid) {
        mDialog.show();
        // let GrowingIO track the shown dialog
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
        // mDialog was shown just above and is passed to the request.
        AccountApi.getInstance().requestLoginByQQ(openid, mActivity, mDialog, new MHttpCallBack() {
            @Override
            public void requestSuccess(Object bean) {
                // A null result goes through this callback's own failure path, so the dialog is
                // dismissed and the bind-failed screen opens.
                if (bean == null) {
                    requestFailure(-1);
                    return;
                }
                TokenBean tokenBean = (TokenBean)bean;
                mActivity.getHelper().setAccessToken(mActivity, tokenBean, new MHttpCallBack<UserInfoBean>() {
                    @Override
                    public void requestSuccess(UserInfoBean bean) {
                        Hawk.put("user_pass_word", "");
                        Bundle bundle = new Bundle();
                        bundle.putString("front_page","A7");
                        CommonController.jump2Home(mActivity, mDialog, bundle);
                    }

                    @Override
                    public void requestFailure(int errorCode) {

                    }
                });
            }

            @Override
            public void requestFailure(int errorCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The same "A7" front-page tag used on the success paths goes to the bind-failed
                // screen.
                Map<String, String> map = new HashMap<String, String>();
                map.put("front_page","A7");
                SchemeRouting.routingEnterActivity(mActivity, R.string.scheme
                        , R.string.host_account, R.string.path_bind_qq_failed, map);
                mActivity.finish();
            }
        });
    }
    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            try {
                // If the response has no "openid", getString throws and neither the QQ login nor
                // the log line runs.
                String openId = values.getString("openid");
                loginByQQ(openId);
                LogUtils.print("openId : " + openId);
            } catch (Exception e) {
            }
        }
    };
    /**
     * onComplete stops at a null or empty JSON response with a failure toast; only a non-empty
     * object reaches doComplete.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                ToastUtils.ShowToastMessage(mActivity, "登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                ToastUtils.ShowToastMessage(mActivity,  "登录失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
            // Cancelling clears the flag, so the next tap with a valid session takes the
            // logout-and-login branch again.
            if(isServerSideLogin){
                isServerSideLogin = false;
            }
        }
    }
}
