/*
 * Builds and sends the account HTTP calls: password or QQ login, captcha send and check,
 * activation, password reset and change, profile and avatar updates, device-token and phone
 * binding, feedback and notices. Each method starts from the inherited getParams map, which holds
 * clientValue "21", and adds its own fields. It resolves the endpoint by putting a ServiceURL host
 * in front of a string resource through a BaseApi helper. It then builds an HttpUtilsExt with a
 * response type, the activity, an optional dialog, the callback and a tag, and makes one GET, PUT,
 * POST or withRequestCode call. The methods share no state apart from the lazily created
 * singleton, and each returns void.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.beans.UserInfoTempBean;
import com.valdarex.appstudentclient.modules.account.bean.RequestLoginBean;
import com.valdarex.appstudentclient.modules.account.bean.ResponseLoginBean;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AccountApi extends BaseApi {
    private static AccountApi apiInstance;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards; it is
     * separate from the instance that BaseApi.getInstance keeps.
     */
    public static AccountApi getInstance() {
        if (apiInstance == null) apiInstance = new AccountApi();
        return apiInstance;
    }

    /**
     * 学生账号登录
     *
     * @param account 登录账号
     * @param psd     密码
     * @param code    验证码
     * @param mContext
     * @param dialog
     * @param callBack
     */
    public void requestLoginByStudent(String account, String psd, String code, AppCompatActivity mContext, Dialog dialog, HttpCallBack callBack) {
        RequestLoginBean requestLoginBean = new RequestLoginBean();
        // Client id "21" is set on the bean directly because this body is a JSON bean rather than
        // a getParams map, which would carry the same value.
        requestLoginBean.setClientValue("21");
        requestLoginBean.setLoginName(account);
        requestLoginBean.setPassword(psd);
        // The CheckCodeBean is attached only when a non-empty captcha is given, so a null or ""
        // code leaves checkCode null, which Gson's default settings leave out of the JSON.
        if (code != null && !"".equals(code)) {
            RequestLoginBean.CheckCodeBean checkCodeBean = new RequestLoginBean.CheckCodeBean();
            checkCodeBean.setValidate(code);
            requestLoginBean.setCheckCode(checkCodeBean);
        }
        String reqbodyStr = new Gson().toJson(requestLoginBean);
        // The endpoint is the account-family host plus the old_login resource string; the
        // serialized login JSON is passed to withRequestCode, with ResponseLoginBean as the
        // response type and an empty tag.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.old_login), ResponseLoginBean.class, mContext, dialog, callBack ,"");
        httpUtilsExt.withRequestCode(reqbodyStr);
    }

    /**
     * 获取用户信息
     *
     * @param mContext
     * @param callBack
     */
    public void getUserInfo(Context mContext, HttpCallBack callBack) {
        // The Context is cast to AppCompatActivity, so any other Context type throws
        // ClassCastException; no dialog is passed, and the GET carries no parameter map.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.info_all), UserInfoBean.class, (AppCompatActivity) mContext, null, callBack ,"");
        httpUtilsExt.sendGetRequest(null);
    }

    /**
     * QQ登录
     *
     * @param openId
     * @param mContext
     * @param dialog
     * @param callBack
     */
    public void requestLoginByQQ(String openId, AppCompatActivity mContext, Dialog dialog, HttpCallBack callBack) {
        // getParams returns a new map on each call, so keys added here never leak into other
        // requests.
        Map<String, String> params = getParams();
        params.put("openId", openId);
        // bindType "1" is sent alongside the openId, and a TokenBean is requested as the response
        // type.
        params.put("bindType", "1");
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.qq_oauth), TokenBean.class, mContext, dialog, callBack ,"");
        httpUtilsExt.sendGetRequest(params);
    }

    /**
     * 请求学生激活
     *
     * @param jkcode
     * @param phone
     * @param captcha
     * @param password
     * @param mContext
     * @param dialog
     * @param httpCallBack
     */
    public void requestStudentActive(String jkcode, String phone, String captcha, String password, AppCompatActivity mContext, Dialog dialog, MHttpCallBack httpCallBack) {
        Map<String, String> params = getParams();
        params.put("jkCode", jkcode);
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);

        // Activation goes to the account-family host as a PUT, with the four user fields added on
        // top of clientValue.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.student_active), TokenBean.class, mContext, dialog, httpCallBack ,"");
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * 重置密码
     *
     * @param phone     手机号码
     * @param captcha   验证码
     * @param password  密码
     * @param mContext  上下文
     * @param dialog    dialog
     * @param callback  回调
     */
    public void requestResetOrForgetPwd(String phone, String captcha, String password, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> params = getParams();
        params.put("password", password);
        // Reset and forgotten-password share this one PUT; the response type is Object, so no
        // specific bean is requested.
        params.put("phone", phone);
        params.put("captcha", captcha);

        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.password_reset), Object.class, mContext, dialog, callback ,tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * Works like requestSendCode but uses the mobile_captcha_v2 resource, and adds the captcha
     * answer as "validate" only when code is non-empty.
     */
    public void requestSendCodeV2(String phone, String sceneId, String code, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> params = getParams();
        params.put("phone", phone);
        params.put("sceneId", sceneId);
        if (code != null && !"".equals(code)) {
            params.put("validate", code);
        }
        // Both captcha senders use the plain account host (getAccountApiUrl), not the
        // account-family host that the login calls use.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountApiUrl(mContext, R.string.mobile_captcha_v2), String.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendGetRequest(params);
    }


    /**
     * 获取手机验证码
     *
     * @param phone    手机号码
     * @param sceneId  场景id
     * @param mContext 上下文
     * @param dialog   dialog
     * @param callback 回调
     */
    public void requestSendCode(String phone, String sceneId, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> params = getParams();
        params.put("phone", phone);
        params.put("sceneId", sceneId);


        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountApiUrl(mContext, R.string.mobile_captcha), String.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendGetRequest(params);
    }

    /**
     * 验证手机验证码
     *
     * @param phone    手机号码
     * @param sceneId  场景id
     * @param captcha  验证码
     * @param mContext 上下文
     * @param dialog   dialog
     * @param callback 回调
     */
    public void requestCheckPhone(String phone, String sceneId, String captcha, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        // Unlike requestSendCode, the values are built into the URL as a query string, so
        // sendGetRequest gets null and clientValue is not sent; for example phone 138, sceneId 2
        // and captcha 1234 give "…?phone=138&sceneId=2&captcha=1234".
        String url = getAccountApiUrl(mContext, R.string.mobile_captcha) + "?phone=" + phone + "&sceneId=" + sceneId + "&captcha=" + captcha;
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(url, String.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendGetRequest(null);
    }

    /**
     * 更新 头像
     *
     * @param filePath 文件路径
     * @param signUrl  文件地址
     * @param mContext
     * @param dialog
     * @param callback
     */
    public void requestUpdateAccountDetail(String filePath, String signUrl, AppCompatActivity mContext,
                                           Dialog dialog, HttpCallBack callback, String tag) {
        // getParamsAccessToken returns the same map as getParams, so this PUT sends only
        // clientValue, filePath and signUrl.
        Map<String, String> params = getParamsAccessToken(mContext);
        params.put("filePath", filePath);
        params.put("signUrl", signUrl);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.set_avatar), Object.class, mContext, dialog, callback ,tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * 获取上传头像格式
     *
     * @param mContext
     * @param dialog
     * @param callback
     */
    public void requestAvatarUrl(AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        // Fetches the avatar upload policy with no parameters, using OssPolicyListBean as the
        // response type.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountApiUrl(mContext, R.string.avatar_url), OssPolicyListBean.class, mContext, dialog, callback ,tag);
        httpUtilsExt.sendGetRequest(null);
    }

    /**
     * 修改用户信息
     *
     * @param loginName
     * @param nickName
     * @param gender
     * @param birth
     * @param email
     * @param mContext
     * @param dialog
     * @param callback
     */
    public void requestUpdateAccountBase(String loginName, String nickName, String gender, String birth, String email,
                                         String countryId, String provinceId, String cityId, String countyId,
                                         String address, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        // Each field is added only when non-empty, so callers can pass null or "" for anything
        // they leave unchanged; loginName goes out under the key "lgoinName" exactly as written.
        Map<String, String> params = getParamsAccessToken(mContext);
        if (!TextUtils.isEmpty(loginName)) {
            params.put("lgoinName", loginName);
        }
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickname", nickName);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birth)) {
            params.put("birthday", birth);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(countryId)) {
            params.put("countryId", countryId);
        }
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("provinceId", provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(countyId)) {
            params.put("countyId", countyId);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        // The PUT asks for a Boolean response type.
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.updateAccountBase), Boolean.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * * 设备绑定
     *
     * @param mContext
     * @param deviceToken
     * @param callback
     * @param dialog
     */
    public void updateDeviceToken(AppCompatActivity mContext, String deviceToken, Dialog dialog, HttpCallBack callback, String tag) {
        // The cast holds because getParams builds a HashMap; when deviceToken is null or empty,
        // only clientValue is sent, with neither appPush nor deviceToken.
        HashMap<String, String> params = (HashMap<String, String>) getParams();
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("appPush", "1");
            params.put("deviceToken", deviceToken);
        }
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.updateDeviceToken), Boolean.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * 更换手机号码
     *
     * @param phone
     * @param code
     * @param mContext
     * @param dialog
     * @param callback
     */
    public void requestBindPhone(String phone, String code, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        // Uses the same HashMap cast as updateDeviceToken; phone and captcha are added even when
        // null, which HashMap accepts.
        HashMap<String, String> params = (HashMap<String, String>) getParams();
        params.put("phone", phone);
        params.put("captcha", code);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.phone_binding), Boolean.class, mContext, dialog, callback , tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * 根据激活码查询学生信息
     *
     * @param jikeNum 激活码
     * @param code
     * @param mContext
     */
    public void requestSearchByJikeNum(String jikeNum, String code, AppCompatActivity mContext, String tag, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParams();
        // The whole map, clientValue included, is serialized by Gson into one JSON object of
        // clientValue, jikeCode and, for a non-empty code, validate, and passed to withRequestCode
        // against the UD student host.
        params.put("jikeCode", jikeNum);
        if (code != null && !"".equals(code))
            params.put("validate", code);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getUdApiStudent(mContext, R.string.account_students), UserInfoTempBean.class, mContext, dialog, callback , tag);
        httpUtilsExt.withRequestCode(new Gson().toJson(params));
    }

    /**
     * 修改密码
     * @param olderPsd  旧密码
     * @param newPsd    新密码
     * @param mContext
     * @param dialog
     * @param callback
     * @param tag
     */
    public void requestUpdatePassword(String olderPsd, String newPsd, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag){
        Map<String, String> params = getParamsAccessToken(mContext);
        // The old password is sent as "password" and the new one as "newPassword", in one PUT.
        params.put("newPassword", newPsd);
        params.put("password", olderPsd);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.password_change), Object.class, mContext, dialog, callback ,tag);
        httpUtilsExt.sendPutRequest(params);
    }

    /**
     * QQ账户绑定
     *
     * @param openQQId
     * @param nickName
     * @param headImg
     * @param mContext
     * @param dialog
     * @param callback
     * @param tag
     */
    public void requestBindQQ(String openQQId, String nickName, String headImg, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> parms = getParamsAccessToken(mContext);
        parms.put("openId", openQQId);
        parms.put("nickName", nickName);
        parms.put("avatarUrl", headImg);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountFamilyApiUrl(mContext, R.string.qq_oauth_bind), Object.class, mContext, dialog, callback , tag);
        // Unlike the phone and device bindings, which use PUT, this binding is sent by POST.
        httpUtilsExt.sendPostRequest(parms);
    }

    /**
     * 上传用户反馈
     *
     * @param message 用户反馈
     * @param mContext
     * @param dialog
     * @param callback
     */
    @Deprecated
    public void requestFeedback(String message, AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> params = getParamsAccessToken(mContext);
        // accountId comes from the locally stored student record rather than a parameter; this
        // call passes false for the extra boolean HttpUtilsExt argument, where requestGetNotices
        // passes true.
        params.put("accountId", String.valueOf(LocalData.getInstance(mContext).getStudent().getId()));
        params.put("message", message);
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountApiUrl(mContext, R.string.feedbackInterface), String.class, mContext, dialog, callback, false, tag);
        httpUtilsExt.sendPostRequest(params);
    }

    /**
     * 获取消息中心列表信息
     *
     * @param mContext
     * @param dialog
     * @param callback
     */
    public void requestGetNotices(AppCompatActivity mContext, Dialog dialog, HttpCallBack callback, String tag) {
        Map<String, String> params = getParamsAccessToken(mContext);
        params.put("accountId", String.valueOf(LocalData.getInstance(mContext).getStudent().getId()));
        // readFlag is fixed at "1"; notices are fetched by GET with NotificationMsg as the
        // response type, using the same stored accountId as requestFeedback.
        params.put("readFlag", "1");
        HttpUtilsExt httpUtilsExt = new HttpUtilsExt(getAccountApiUrl(mContext, R.string.getNotices), NotificationMsg.class, mContext, dialog, callback, true, tag);
        httpUtilsExt.sendGetRequest(params);
    }
}
