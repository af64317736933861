/*
 * Holds, as one lazily created instance, the executor, configuration and application Resources
 * that init sets. It also offers static entry points that return new GET, POST and PUT request
 * builders. Until init runs, getExecutor, getConfig and getResources return null. The
 * sendGetRequest and sendPostRequest overloads fill omitted arguments with null or an empty tag
 * and run the request with a StringCallBack. That callback's success or failure is turned into one
 * NetResponse passed to HttpRequestCallBack.requestSuccess.
 */
package com.valdarex.baselibrary2.net;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.valdarex.baselibrary2.net.entry.NetResponse;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.StringCallBack;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.executor.Executor;
import com.valdarex.baselibrary2.net.rest.okhttp.OkhttpExecutor;
import com.valdarex.baselibrary2.net.rest.request.GetRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.net.rest.request.PutRequest;

import java.util.Map;

/**
 * 网络请求配置
 */
public class NetService {

    /**
     * http服务
     */
    private Executor mExecutor;
    /**
     * 应用资源
     */
    private Resources mResources;

    /**
     * http配置
     */
    private NetServiceConfig mHttpConfig;


    /**
     * Created by getInstance under a lock on the class and shared by all the static methods.
     */
    private static NetService mInstance;


    /**
     * 网络请求配置
     */
    private NetService() {

    }

    public static NetService getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (NetService.class) {
                if (mInstance == null) mInstance = new NetService();
            }
        }
        return mInstance;
    }


    public static void init(@NonNull Context context) {
        // Uses the defaults: a new OkhttpExecutor and NetServiceConfig.getDefaultConfig().
        init(context, new OkhttpExecutor(), NetServiceConfig.getDefaultConfig());
    }

    public static void init(@NonNull Context context, @NonNull Executor executor) {
        init(context, executor, NetServiceConfig.getDefaultConfig());
    }

    public static void init(@NonNull Context context, @NonNull NetServiceConfig config) {
        init(context, new OkhttpExecutor(), config);
    }


    /**
     * @param context      context
     * @param httpExecutor http服务
     * @param httpConfig   http配置
     */
    public static void init(@NonNull Context context, @NonNull Executor httpExecutor, @NonNull NetServiceConfig httpConfig) {
        // Calling init again replaces the config and executor on the same instance and initialises
        // the new executor.
        NetService netService = getInstance();
        // Resources come from the application context, so no Activity is kept.
        netService.mResources = context.getApplicationContext().getResources();
        netService.mHttpConfig = httpConfig;
        netService.mExecutor = httpExecutor;
        // The executor is given the caller's context as passed, not the application context.
        netService.mExecutor.init(context);
    }

    public static GetRequest get() {
        return new GetRequest();
    }

    public static PostRequest post() {
        return new PostRequest();
    }

    public static PutRequest put() {
        return new PutRequest();
    }


    public static Executor getExecutor() {
        return getInstance().mExecutor;
    }

    public static NetServiceConfig getConfig() {
        return getInstance().mHttpConfig;
    }

    public static Resources getResources() {
        return getInstance().mResources;
    }


    public static void cancel(@NonNull Object tag) {
        // Before init the executor is null, so cancel does nothing instead of calling it.
        if (getInstance().mExecutor != null) getExecutor().cancle(tag);
    }

    public static void clearCookie(Context context) {
        getExecutor().clearCookie(context);
    }




    /*******************对外暴露的api***********************/


    //POST请求
    public static void sendPostRequest(String url, final Map<String, String> params) {
        sendPostRequest(url, params, null);
    }

    public static void sendPostRequest(String url, final Map<String, String> params, final HttpRequestCallBack callBack) {
        sendPostRequest(url, params, callBack, null);
    }

    public static void sendPostRequest(String url, final Map<String, String> params, final HttpRequestCallBack callBack, String tag) {
        sendPostRequest(url, params, null, callBack, tag);
    }


    public static void sendPostRequest(String url, final Map<String, String> params, final Map<String, String> header, final HttpRequestCallBack callBack) {
        // The overloads taking a header map pass an empty tag, while the shorter ones pass null.
        sendPostRequest(url, params, header, callBack, "");
    }

    public static void sendPostRequest(String url, final Map<String, String> params, final Map<String, String> header, final HttpRequestCallBack listener, final String tag) {

        // The builder is configured and executed in one chain. StringCallBack hands back either an
        // HttpError or the response text.
        post()
                .url(url)
                .headers(header)
                .params(params)
                .tag(tag)
                .execute(new StringCallBack() {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Failure keeps the error code and message from HttpError, with null data.
                        requestFaileResult(listener, error.getCode(), error.getMessage());
                    }

                    @Override
                    protected void onSuccess(String result) {
                        requestSuccessResult(listener, result);
                    }
                });
    }


    //get 请求
    public static void sendGetRequest(String url, HttpRequestCallBack callBack) {
        sendGetRequest(url, callBack, null);
    }

    public static void sendGetRequest(String url, HttpRequestCallBack callBack, String tag) {
        sendGetRequest(url, callBack, null, tag);
    }

    public static void sendGetRequest(String url, HttpRequestCallBack callBack, Map<String, String> params, String tag) {
        // Passes a null header map.
        sendGetRequest(url, callBack, params, null, tag);
    }


    public static void sendGetRequest(String url, final Map<String, String> params, HttpRequestCallBack callBack) {
        // Passes a null header map and an empty tag.
        sendGetRequest(url, callBack, params, null, "");
    }

    public static void sendGetRequest(String url, final Map<String, String> params, final Map<String, String> header, HttpRequestCallBack callBack) {
        sendGetRequest(url, callBack, params, header, "");
    }

    public static void sendGetRequest(String url, final HttpRequestCallBack listener, final Map<String, String> params, final Map<String, String> header, final String tag) {
        // This GET path builds its request with get().
        get()
                .url(url)
                .headers(header)
                .params(params)
                .tag(tag)
                .execute(new StringCallBack() {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        requestFaileResult(listener, error.getCode(), error.getMessage());
                    }

                    @Override
                    protected void onSuccess(String result) {
                        requestSuccessResult(listener, result);
                    }
                });
    }


    private static void requestFaileResult(HttpRequestCallBack callBack,int errorCode, String message ){
        requestResult(callBack,errorCode , message , null);
    }

    private static void requestSuccessResult(HttpRequestCallBack callBack,String data){
        // Success always uses code 0 and the message "success". Failures carry whatever code
        // HttpError gives.
        requestResult(callBack,0 , "success" , data);
    }

    private static void requestResult(HttpRequestCallBack callBack,int errorCode, String message ,String data){


        // A null callback makes the result a no-op, which is what the POST overload without a
        // callback relies on.
        if (callBack!= null){
            NetResponse response = new NetResponse();
            response.setErrorCode(errorCode);
            response.setMessage(message);
            response.setData(data);
            callBack.requestSuccess(response);
        }
    }
}
