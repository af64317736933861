/*
 * Decides where MainActivity goes at startup from the stored login state. checkAccessToken sends
 * the user to the welcome screen when there is no access token or no stored student. Otherwise it
 * logs in with the saved token, or, when there is no network, shows an error and lets the handler
 * poll until the network returns. loginByToken then routes to the account check-info screen when
 * the returned user has neither a phone nor a QQ id, to home otherwise, and back to login after
 * clearing local data on failure. Every route out except the home jump finishes MainActivity here.
 */
package com.valdarex.appstudentclient.modules.main.contract;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.controllers.CommonController;
import com.valdarex.appstudentclient.modules.main.activity.MainActivity;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MainActivityController {
    private MainActivity mActivity;

    public MainActivityController(MainActivity activity) {
        mActivity = activity;
    }

    public void checkAccessToken() {
        if (TextUtils.isEmpty(LocalData.getInstance(mActivity).getAccessToken())
                || LocalData.getInstance(mActivity).getStudent() == null) {
            Bundle bundle = new Bundle();
            LocalData.getInstance(mActivity).setBundle(bundle);
            SchemeRouting.routingEnterActivity(mActivity, R.string.scheme, R.string.host_welcome, R.string.path_welcome);
            mActivity.finish();
        } else {
            if (!Utils.isNetAvailable(mActivity)) {
                ToastUtils.ShowToastMessage(mActivity, R.string.net_work_error);
                // Message 0x155 starts the handler's retry loop, which calls loginByToken as soon
                // as the network is back.
                handler.sendEmptyMessage(0x155);
            } else {
                loginByToken();
            }
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the controller.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x155:
                    if(mActivity.isFinishing()){
                        break;
                    }
                    if(Utils.isNetAvailable(mActivity)){
                        // Removing any still-queued 0x155 messages keeps a pending retry from
                        // calling loginByToken a second time.
                        handler.removeMessages(0x155);
                        loginByToken();
                    }else{
                        // Polls every 600 ms for as long as there is no network; the loop
                        // stops once the activity is finishing.
                        handler.sendEmptyMessageDelayed(0x155,600);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
    public void loginByToken(){
        // Sends the saved token bean back through setAccessToken. Its callback receives either a
        // UserInfoBean or an error code.
        LocalData.getInstance(mActivity).setAccessToken(mActivity, LocalData.getInstance(mActivity).getTokenBean(), new MHttpCallBack<UserInfoBean>() {
            @Override
            public void requestSuccess(UserInfoBean student) {
                // A null student skips this check and takes the home jump, since both empty-field
                // tests need a non-null user.
                if ((student != null) && TextUtils.isEmpty(student.getPhone()) && TextUtils.isEmpty(student.getOpenIdQQ())) {//QQ信息与手机号未绑定
                    Map<String, String> params = new HashMap<>();
                    params.put("bindFlag", "2");
                    SchemeRouting.routingEnterActivity(mActivity, R.string.scheme, R.string.host_account,
                            R.string.path_check_info, params);
                    mActivity.finish();
                } else {
                    CommonController.jump2Home(mActivity, DialogUtils.getProgressDialog(mActivity), null);
                }
            }

            @Override
            public void requestFailure(int errorCode) {
                // Every failure code is handled the same way, whatever its value: local data is
                // cleared before routing back to the login screen.
                LocalData.getInstance(mActivity).clearData();
                SchemeRouting.routingBackActivity(mActivity, R.string.scheme, R.string.host_account, R.string.path_login, null);
                mActivity.finish();
            }
        });
    }
}
