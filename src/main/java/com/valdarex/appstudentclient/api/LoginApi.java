/*
 * Sends the student login and lookup requests: each method fills a parameter map, builds an
 * HttpUtils from a URL resource, a result class, the calling activity, its dialog and callback,
 * and starts a POST with a LogMsg naming the activity's modeName and the action. All four read the
 * reply as Student. The three login calls pass an empty tag, while searchByJikeNum passes the
 * caller's. The methods are void, so results reach the caller only through the callback.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends BaseApi {
    /**
     * 极课号登录
     */
    public static void loginByStudent(String loginName, String password, BaseActivity mActivity, Dialog dialog, HttpRequestCallBackInterface callback) {
        // Starts from an empty HashMap rather than getParamsAccessToken, so only the two login
        // fields are sent.
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("loginName", loginName);
        // The password goes into the map only after MD5Util.encode, so the plain text is never
        // placed in the request parameters.
        mParams.put("password", MD5Util.encode(password));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.loginByStudent), Student.class, mActivity, dialog, callback, "");
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "极课号登录"));
    }

    /**
     * 使用 accessToken 登录
     */
    public static void loginByToken(BaseActivity mActivity, Dialog dialog, HttpRequestCallBackInterface callback) {
        // Sends only what getParamsAccessToken returns, with no caller-supplied credential added.
        Map<String, String> mParams = getParamsAccessToken();
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.loginByToken), Student.class, mActivity, dialog, callback, "");
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "token登录"));
    }

    /**
     * 使用QQ登录状态登录
     */
    public static void loginByQQ(String openId, BaseActivity mActivity, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("openIdQQ", openId);
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.loginByQQ), Student.class, mActivity, dialog, callback, "");
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "qq登录"));
    }

    /**
     * 根据极课号查找用户信息
     */
    public static void searchByJikeNum(String jikeNum, int flag, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = new HashMap<String, String>();
        // The number is sent under the key loginName, the same key loginByStudent uses. flag goes
        // as its decimal text, so 1 becomes "1".
        mParams.put("loginName", jikeNum);
        mParams.put("flag", String.valueOf(flag));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.studentInfoByJikeNum), Student.class, mActivity, dialog, callback, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "根据极课号查找用户信息"));
    }
}
