/*
 * Sends the app's HTTP requests and turns their results into typed callbacks. init stores the
 * context and view and builds one loading dialog, so it must run before sendRequest. sendRequest
 * resets the global headers, can show that dialog, and then issues a GET or POST through
 * NetService. Both paths dismiss the dialog when the request completes and parse successful JSON
 * into the callback's type argument with Gson. Every transport or parse failure goes through
 * catchExceptionErrorCode, which picks a toast, a callback failure or a forced logout by error
 * code.
 */
package com.valdarex.appstudentclient.modules.worldtool.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseAppHttpCallBack;
import com.valdarex.appstudentclient.modules.base.BaseView;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.request.GetRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Presenter基类
 *
 */

public abstract class BasePresenterWorldTool<T extends BaseView> {

    /**
     * Set only by init. It is the context used for local data, for the dialog and for finishing
     * the activity in catchExceptionErrorCode.
     */
    public Context mContext;
    /**
     * Created once per init and reused for every request. sendRequest calls show on it without a
     * null check when isShowDialog is true, so init must come first.
     */
    public Dialog mDialog;
    public T mView;



    public void init(Context context, T view) {
        mContext = context;
        mView = view;
        mDialog = DialogUtils.getLoadingDialog(mContext).setTips("努力加载中...");
    }

    /**
     * 发起网络请求
     */
    public <T> void sendRequest(boolean isShowDialog, RequestParameter requestParameter, final HttpCallBack<T> httpCallBack) {
        // NetServiceConfig holds headers globally, so they are cleared before any are set;
        // otherwise headers from an earlier request would carry into this one.
        NetServiceConfig.clearHeaders();//清除头部信息
        NetServiceConfig.setHeader("Client-Value","21");
        NetServiceConfig.setHeader("Content-Type", "application/json");
        // Authorization is always written: a Bearer token when one is stored, else an empty value
        // so no earlier token is sent again.
        if(LocalData.getInstance(mContext).getAccessToken() != null && !LocalData.getInstance(mContext).getAccessToken().isEmpty()){
            NetServiceConfig.setHeader("Authorization", "Bearer " + LocalData.getInstance(mContext).getAccessToken());
        }else {
            NetServiceConfig.setHeader("Authorization", "");
        }

        // The device id is read from Hawk storage under EXTRA_REGISTRATION_ID. A missing or empty
        // value becomes an empty header.
        String extra_registration_id = Hawk.get("EXTRA_REGISTRATION_ID");
        if(extra_registration_id != null && !extra_registration_id.isEmpty()) {
            NetServiceConfig.setHeader("DEVICE-ID", extra_registration_id);
        }else{
            NetServiceConfig.setHeader("DEVICE-ID", "");
        }

        NetServiceConfig.setHeader("DEVICE-TOKEN", LocalData.getInstance(mContext).getAccessToken());

        // The dialog is shown before the request starts and VdsAgent is told about it. Both
        // callbacks dismiss it only if it is still showing.
        if (isShowDialog) {
            mDialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(mDialog);
            }
        }
        Map<String, Object> requestBody = requestParameter.getRequestBody();
        // A parameter that is neither GET nor POST sends nothing, and its callback is never
        // called.
        if (requestParameter.isGet()) {

            /** get请求*/
            GetRequest request = NetService.get();

            // Each non-null value is sent as a query parameter after toString and URL encoding,
            // and null values are dropped. For example, {page=1, q=null} sends only page=1.
            for (String key : requestBody.keySet()) {
                Object objValue = requestBody.get(key);
                if(objValue != null) {
                    request.addParams(key, URLEncoder.encode(objValue.toString()));
                }
            }
            if(request != null) {
                request.url(requestParameter.getRequestUrl())
                            //设置超时时间为30秒
                            .readTimeOut(30 * 1000)
                            .writeTimeOut(30 * 1000)
                            .connTimeOut(30 * 1000)
                            .execute(new BaseAppHttpCallBack(mContext) {
                                @Override
                                protected void onSuccess(String json) {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    // Reads the result type from the callback's generic
                                    // superclass, so the callback must subclass a parameterized
                                    // type. For example, new MHttpCallBack<WelcomeBannerBean>(){}
                                    // yields WelcomeBannerBean, while a callback whose superclass
                                    // is not parameterized makes this cast throw.
                                    Type type = ((ParameterizedType) (httpCallBack.getClass()
                                            .getGenericSuperclass())).getActualTypeArguments()[0];
                                    // T here is sendRequest's own type parameter, which shadows
                                    // the class's view type.
                                    T object = null;
                                    try {
                                        object = new Gson().fromJson(json, type);
                                    } catch (JsonSyntaxException e) {
                                        /**catch 解析失败*/
                                        catchExceptionErrorCode(0, null, httpCallBack);
                                        return;
                                    }
                                    // This runs only after a successful parse; a parse failure
                                    // reports requestFailure(0) alone.
                                    httpCallBack.requestSuccess(object);
                                }

                                @Override
                                protected void onFailed(@NonNull HttpError httpError) {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    // Forwards the transport error's code and message. For
                                    // example, a 500 gives requestFailure(500) followed by the
                                    // busy toast.
                                    catchExceptionErrorCode(httpError.getCode(), httpError.getMessage(), httpCallBack);
                                }
                            });
            }

        } else if (requestParameter.isPost()) {

            /** post请求*/
            PostRequest request = NetService.post();
            Gson gson = new Gson();
            // POST sends the whole body as one form field named conditionParam that holds its
            // JSON. For example, {id=5} becomes conditionParam={"id":5}.
            String conditionJson = gson.toJson(requestBody);
            if(request != null) {
                request.url(requestParameter.getRequestUrl())
                    .addParams("conditionParam", conditionJson)
                    //设置超时时间为30秒
                    .readTimeOut(30 * 1000)
                    .writeTimeOut(30 * 1000)
                    .connTimeOut(30 * 1000)
                    .execute(new BaseAppHttpCallBack(mContext) {
                        @Override
                        protected void onSuccess(String json) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Type type = ((ParameterizedType) (httpCallBack.getClass().getGenericSuperclass()))
                                                                        .getActualTypeArguments()[0];
                            // The POST branch parses the same way as the GET branch and reports
                            // only requestFailure(0) on bad JSON.
                            T object = null;
                            try {
                                object = new Gson().fromJson(json, type);
                            } catch (JsonSyntaxException e) {
                                /**catch 解析失败*/
                                catchExceptionErrorCode(0, null, httpCallBack);
                                return;
                            }
                            httpCallBack.requestSuccess(object);
                        }

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            catchExceptionErrorCode(httpError.getCode(), httpError.getMessage(), httpCallBack);
                        }
                    });
            }

        }
    }


    /**
     * 统一处理各种异常
     */
    public void catchExceptionErrorCode(int errorCode, String errorMsg, HttpCallBack httpCallBack) {
        // Code 4 forces a logout: it clears stored local data, finishes the context if it is an
        // activity, and routes to the login page. The callback is not called on this path, so the
        // caller sees neither success nor failure.
        if(4 == errorCode) {
            /**Token is Null*/
            ToastUtils.showShort(R.string.token_is_null);
            LocalData.getInstance(mContext).clearData();
            if(mContext instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity)mContext;
                appCompatActivity.finish();
            }else if(mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
            SchemeRouting.routingBackActivity(mContext,
                    R.string.scheme,
                    R.string.host_account,
                    R.string.path_login,
                    null);
        } else if (5 == errorCode
                || 500 == errorCode
                || 404 == errorCode
                || 1 == errorCode
                || 6 == errorCode
                || 9 == errorCode
                || 10 == errorCode
                || -100 == errorCode) {

            // For these codes the callback is notified before the generic busy toast is shown, and
            // any server message is ignored.
            if(httpCallBack != null) {
                httpCallBack.requestFailure(errorCode);
            }
            ToastUtils.showShort("系统繁忙, 请稍后再试～");
        } else if(13012 == errorCode) {
            /**登录失败,账号没有激活*/
            String loginfailedInactiveMsg = Utils.getApp().getText(R.string.loginfailed_inactive).toString();
            // For the account-not-activated code, the localized inactive message from the app's
            // resources is shown first and then the failure is reported.
            if(loginfailedInactiveMsg != null) {
                ToastUtils.showShort(loginfailedInactiveMsg);
            }
            if(httpCallBack != null) {
                httpCallBack.requestFailure(errorCode);
            }
        } else {
            /**其它异常*/
            if(errorMsg != null) {
                // Any other code shows the server message when there is one. A parse failure
                // arrives here as 0 with a null message, so it shows no toast.
                ToastUtils.showShort(errorMsg);
            }
            if(httpCallBack != null) {
                httpCallBack.requestFailure(errorCode);
            }
        }
    }

}
