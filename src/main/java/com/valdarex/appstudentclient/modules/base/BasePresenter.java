/*
 * Holds the attached Context and view, and turns RequestParameter objects into GET, POST or PUT
 * calls through NetService whose results go to generic callbacks. Each send path first sets the
 * request headers from the stored access token and push registration id, then builds the request,
 * applies timeouts and executes it. Responses are parsed with Gson into the type read by
 * reflection from the callback's generic superclass. Server error codes, transport errors and
 * parse errors from the callback-taking senders go through catchExceptionErrorCode, which reports
 * via ErrHandlingTools before calling requestFailure. The request family chooses between parsing
 * the whole body and only its data part by checking the callback type for a code field, and
 * attachView must run before any send because the Context is used throughout.
 */
package com.valdarex.appstudentclient.modules.base;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.appstudentclient.beans.AppHttpResult;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.net.retrofit.ErrHandlingTools;
import com.valdarex.appstudentclient.utils.AppHttpCallBack;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.LoadingDialog;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.net.rest.request.PutRequest;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * T is the view type bound by attachView; the generic request methods declare their own T, which
 * shadows this one inside them and stands for the parsed response type instead.
 */
public abstract class BasePresenter<T extends BaseView> {
    public Context mContext;
    public T mView;

    /**
     * Must be called before any send method: the stored context feeds LocalData for headers, the
     * callback constructors, toasts and ErrHandlingTools.
     */
    public void attachView(Context context, T view) {
        mContext = context;
        mView = view;
        DialogUtils.getProgressDialog(context);
    }


    /**
     * 统一添加请求头信息
     */
    private void checkHeaderInfo() {
        // Headers are set again on every request rather than once, so a token changed between
        // calls is used by the very next call.
        NetServiceConfig.setHeader("Client-Value", "21");
        NetServiceConfig.setHeader("Content-Type", "application/json");
        // A null or empty token sets Authorization to an empty string instead of leaving an older
        // value; a token abc becomes Bearer abc.
        if (LocalData.getInstance(mContext).getAccessToken() != null && !LocalData.getInstance(mContext).getAccessToken().isEmpty()) {
            NetServiceConfig.setHeader("Authorization", "Bearer " + LocalData.getInstance(mContext).getAccessToken());
        } else {
            NetServiceConfig.setHeader("Authorization", "");
        }
        // The push registration id is read from Hawk storage under EXTRA_REGISTRATION_ID; a
        // missing or empty value gives an empty DEVICE-ID, the same pattern as Authorization.
        String EXTRA_REGISTRATION_ID = (String) Hawk.get("EXTRA_REGISTRATION_ID");
        if (EXTRA_REGISTRATION_ID != null && !EXTRA_REGISTRATION_ID.isEmpty()) {
            NetServiceConfig.setHeader("DEVICE-ID", EXTRA_REGISTRATION_ID);
        } else {
            NetServiceConfig.setHeader("DEVICE-ID", "");
        }
        // Unlike Authorization, DEVICE-TOKEN gets the raw token with no Bearer prefix and no null
        // or empty check.
        NetServiceConfig.setHeader("DEVICE-TOKEN", LocalData.getInstance(mContext).getAccessToken());

    }

    /**
     * 发送请求（有回调、不显示加载动画）
     */
    public <T> void sendRequest(RequestParameter parameter, HttpCallBack<T> requestCallback) {
        // No dialog is passed, and this overload follows the data-only parsing of
        // sendRequestWithDialog, not the whole-body parsing of the three-argument sendRequest.
        sendRequestWithDialog(parameter, requestCallback, null);
    }

    /**
     * 发送请求（有回调、显示加载动画）
     */
    public <T> void sendRequestWithDialog(RequestParameter parameter, HttpCallBack<T> httpCallBack, LoadingDialog loadingDialog) {
        // The dialog is shown before headers and request are built, and each callback below
        // dismisses it only if it is still showing, so a dialog closed earlier is left alone.
        if (loadingDialog != null) {
            loadingDialog.show();
            // GrowingIO tracking hook for the shown dialog
            boolean tracked = false;
            // Tells VdsAgent about the shown dialog; the tracked flag means at most one of the
            // four isRightClass checks leads to a hook call.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            }
        }
        // Headers must be set before the builder is executed so this call carries the current
        // token.
        checkHeaderInfo();
        Map<String, Object> params = parameter.getRequestBody();
        Request requestBuilder = null;
        // GET, POST and PUT are checked in that order and only one is taken; if none holds,
        // requestBuilder stays null and the toast below is shown instead of any request.
        if (parameter.isGet()) {
            requestBuilder = NetService.get();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value != null) {
                    // GET values become query parameters after URLEncoder.encode of their
                    // toString, e.g. "a b" becomes "a+b"; null values are skipped and keys are not
                    // encoded. The request body map must be non-null here.
                    requestBuilder.addParams(key, URLEncoder.encode(value.toString()));
                }
            }
        } else if (parameter.isPost()) {
            // POST and PUT send the whole map serialized by Gson as the body string, e.g. a map
            // with id 3 becomes {"id":3}.
            requestBuilder = NetService.post();
            String param = new Gson().toJson(params);
            ((PostRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        } else if (parameter.isPut()) {
            requestBuilder = NetService.put();
            String param = new Gson().toJson(params);
            ((PutRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        }
        if (requestBuilder != null) {
            // The URL is set again on the common builder path, and read, write and connect
            // timeouts all get the same 30000 value before execute.
            requestBuilder.url(parameter.getRequestUrl())
                    .readTimeOut(30000L)
                    .writeTimeOut(30000L)
                    .connTimeOut(30000L)
                    .execute(new AppHttpCallBack<AppHttpResult>(mContext) {

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {
                            // Transport or HTTP failures dismiss the dialog, then go through
                            // catchExceptionErrorCode with the error's own code and message.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            catchExceptionErrorCode(httpError.getCode(), httpError.getMessage(), httpCallBack);
                        }

                        @Override
                        protected void onSuccess(AppHttpResult retData) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The target type is the first type argument of the callback's generic
                            // superclass, so the callback must extend a parameterized type: new
                            // HttpCallBack<Foo>() {...} yields Foo, while a class whose superclass
                            // is not parameterized fails this cast.
                            Type type = ((ParameterizedType) httpCallBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                            // Only the data part of the result is used: it is turned back into
                            // JSON and parsed again as the callback type, so a data object
                            // {"name":"x"} becomes a Foo with name x.
                            String dataStr = new Gson().toJson(retData.getData());
                            T basee = null;
                            try {
                                basee = (T) new Gson().fromJson(dataStr, type);
                            } catch (JsonSyntaxException e) {
                                basee = null;
                                // On a parse error, requestFailure(0) is delivered and
                                // requestSuccess is not called.
                                catchExceptionErrorCode(0, null, httpCallBack);
                                return;
                            }
                            httpCallBack.requestSuccess(basee);
                        }
                    });
        } else {
            // With no supported method the callback gets neither requestSuccess nor
            // requestFailure.
            ToastUtils.ShowToastMessage(mContext, "暂不支持此种请求！！！");
        }
    }

    /**
     * 发送请求（有回调、显示加载动画）
     */
    public <T> void sendRequest(RequestParameter parameter, HttpCallBack<T> httpCallBack, LoadingDialog loadingDialog) {
        // Same dialog, header and builder steps as sendRequestWithDialog; the difference is in the
        // callback, which receives the body as a string and checks its code here.
        if (loadingDialog != null) {
            loadingDialog.show();
            // GrowingIO tracking hook for the shown dialog
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            }
        }
        checkHeaderInfo();
        Map<String, Object> params = parameter.getRequestBody();
        Request requestBuilder = null;
        if (parameter.isGet()) {
            requestBuilder = NetService.get();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value != null) {
                    requestBuilder.addParams(key, URLEncoder.encode(value.toString()));
                }
            }
        } else if (parameter.isPost()) {
            requestBuilder = NetService.post();
            String param = new Gson().toJson(params);
            ((PostRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        } else if (parameter.isPut()) {
            requestBuilder = NetService.put();
            String param = new Gson().toJson(params);
            ((PutRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        }
        if (requestBuilder != null) {
            requestBuilder.url(parameter.getRequestUrl())
                    .readTimeOut(30000L)
                    .writeTimeOut(30000L)
                    .connTimeOut(30000L)
                    .execute(new BaseAppHttpCallBack(mContext) {

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            catchExceptionErrorCode(httpError.getCode(), httpError.getMessage(), httpCallBack);
                        }

                        @Override
                        protected void onSuccess(String rst) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            JSONObject retJsonObject = JSON.parseObject(rst);
                            // fastjson's getIntValue returns 0 for a missing code, so a body
                            // without code counts as success; a nonzero code, e.g.
                            // {"code":401,"message":"m"}, leads to catchExceptionErrorCode(401,
                            // "m", callback) and no success call.
                            if (retJsonObject.getIntValue("code") == 0) {
                                Type type = ((ParameterizedType) httpCallBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                                T basee = null;
                                try {
                                    // Unlike sendRequestWithDialog, the whole body string, code
                                    // and message included, is parsed into the callback's type.
                                    basee = (T) new Gson().fromJson(rst, type);
                                } catch (JsonSyntaxException e) {
                                    basee = null;
                                    catchExceptionErrorCode(0, null, httpCallBack);
                                    return;
                                }
                                httpCallBack.requestSuccess(basee);
                            } else {
                                catchExceptionErrorCode(retJsonObject.getIntValue("code"), retJsonObject.getString("message"), httpCallBack);
                            }

                        }

                    });
        } else {
            ToastUtils.ShowToastMessage(mContext, "暂不支持此种请求！！！");
        }
    }

    /**
     * 发送请求（无回调、不显示加载动画）
     */
    public <T> void sendWithOutCallRequest(RequestParameter parameter) {
        // Same headers and builder as the other senders, but no dialog, and the empty callbacks
        // below drop both the response and any error, so ErrHandlingTools is not called either.
        checkHeaderInfo();
        Map<String, Object> params = parameter.getRequestBody();
        Request requestBuilder = null;
        if (parameter.isGet()) {
            requestBuilder = NetService.get();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value != null) {
                    requestBuilder.addParams(key, URLEncoder.encode(value.toString()));
                }
            }
        } else if (parameter.isPost()) {
            requestBuilder = NetService.post();
            String param = new Gson().toJson(params);
            ((PostRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        } else if (parameter.isPut()) {
            requestBuilder = NetService.put();
            String param = new Gson().toJson(params);
            ((PutRequest) requestBuilder).url(parameter.getRequestUrl()).params(param);
        }
        if (requestBuilder != null) {
            requestBuilder.url(parameter.getRequestUrl())
                    .readTimeOut(30000L)
                    .writeTimeOut(30000L)
                    .connTimeOut(30000L)
                    .execute(new BaseAppHttpCallBack(mContext) {

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {

                        }

                        @Override
                        protected void onSuccess(String rst) {

                        }

                    });
        } else {
            ToastUtils.ShowToastMessage(mContext, "暂不支持此种请求！！！");
        }
    }


    /**
     * 发送请求（有回调、显示加载动画），POST/PUT 参数放在 conditionParam 中
     */
    public <T> void sendRequestHome(RequestParameter parameter, HttpCallBack<T> httpCallBack, LoadingDialog loadingDialog) {
        // Differs from the three-argument sendRequest only in how POST and PUT carry their data;
        // GET handling, the code check and parsing are the same.
        if (loadingDialog != null) {
            loadingDialog.show();
            // GrowingIO tracking hook for the shown dialog
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            }
        }

        checkHeaderInfo();
        Map<String, Object> params = parameter.getRequestBody();
        Request requestBuilder = null;
        if (parameter.isGet()) {
            requestBuilder = NetService.get();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value != null) {
                    requestBuilder.addParams(key, URLEncoder.encode(value.toString()));
                }
            }
        } else if (parameter.isPost()) {
            // The Gson JSON of the map goes out as one parameter named conditionParam, e.g.
            // conditionParam={"id":3}, rather than as the body string.
            requestBuilder = NetService.post();
            String param = new Gson().toJson(params);
            ((PostRequest) requestBuilder).url(parameter.getRequestUrl()).addParams("conditionParam", param);
        } else if (parameter.isPut()) {
            requestBuilder = NetService.put();
            String param = new Gson().toJson(params);
            ((PutRequest) requestBuilder).url(parameter.getRequestUrl()).addParams("conditionParam", param);
        }
        if (requestBuilder != null) {
            requestBuilder.url(parameter.getRequestUrl())
                    .readTimeOut(30000L)
                    .writeTimeOut(30000L)
                    .connTimeOut(30000L)
                    .execute(new BaseAppHttpCallBack(mContext) {

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            catchExceptionErrorCode(httpError.getCode(), httpError.getMessage(), httpCallBack);
                        }

                        @Override
                        protected void onSuccess(String rst) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            JSONObject retJsonObject = JSON.parseObject(rst);
                            if (retJsonObject.getIntValue("code") == 0) {
                                Type type = ((ParameterizedType) httpCallBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                                T basee = null;
                                try {
                                    basee = (T) new Gson().fromJson(rst, type);
                                } catch (JsonSyntaxException e) {
                                    basee = null;
                                    catchExceptionErrorCode(0, null, httpCallBack);
                                    return;
                                }
                                httpCallBack.requestSuccess(basee);
                            } else {
                                catchExceptionErrorCode(retJsonObject.getIntValue("code"), retJsonObject.getString("message"), httpCallBack);
                            }

                        }

                    });
        } else {
            ToastUtils.ShowToastMessage(mContext, "暂不支持此种请求！！！");
        }
    }

    /**
     * Counterpart of sendRequestHome with no dialog and no callback: POST and PUT data go under
     * conditionParam, and results and errors are ignored.
     */
    public <T> void sendWithOutCallRequestHome(RequestParameter parameter) {
        checkHeaderInfo();
        Map<String, Object> params = parameter.getRequestBody();
        Request requestBuilder = null;
        if (parameter.isGet()) {
            requestBuilder = NetService.get();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                if (value != null) {
                    requestBuilder.addParams(key, URLEncoder.encode(value.toString()));
                }
            }
        } else if (parameter.isPost()) {
            requestBuilder = NetService.post();
            String param = new Gson().toJson(params);
            ((PostRequest) requestBuilder).url(parameter.getRequestUrl()).addParams("conditionParam", param);
        } else if (parameter.isPut()) {
            requestBuilder = NetService.put();
            String param = new Gson().toJson(params);
            ((PutRequest) requestBuilder).url(parameter.getRequestUrl()).addParams("conditionParam", param);
        }
        if (requestBuilder != null) {
            requestBuilder.url(parameter.getRequestUrl())
                    .readTimeOut(30000L)
                    .writeTimeOut(30000L)
                    .connTimeOut(30000L)
                    .execute(new BaseAppHttpCallBack(mContext) {

                        @Override
                        protected void onFailed(@NonNull HttpError httpError) {

                        }

                        @Override
                        protected void onSuccess(String rst) {

                        }

                    });
        } else {
            ToastUtils.ShowToastMessage(mContext, "暂不支持此种请求！！！");
        }
    }


    /**
     * 发送接口请求：回调类型本身是带 code 的响应体时解析整个响应，否则只解析 data 部分
     */
    public <T> void request(ApiRequest apiRequest, ResponseCallback<T> callback) {
        request(apiRequest, callback, null);
    }

    public <T> void request(ApiRequest apiRequest, final ResponseCallback<T> callback, LoadingDialog loadingDialog) {
        // Reads the callback's first type argument the same way the senders do, so the callback
        // must extend a parameterized type, e.g. new ResponseCallback<Foo>() {...}.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        boolean wholeBody;
        try {
            // getDeclaredField throws rather than returning null when the field is absent, and it
            // sees only fields declared on that class itself, not inherited ones. A generic type
            // such as List<Foo> is not a Class, so it takes the data-only path.
            wholeBody = type instanceof Class && ((Class<?>) type).getDeclaredField("code") != null;
        } catch (NoSuchFieldException e) {
            wholeBody = false;
        }
        // A type with its own code field gets the whole body through the three-argument
        // sendRequest, which checks code itself; ApiRequest and ResponseCallback are accepted
        // there as RequestParameter and HttpCallBack.
        if (wholeBody) {
            sendRequest(apiRequest, callback, loadingDialog);
        } else {
            // 错误码（带服务器的提示）按失败交给回调，成功时只把 data 解析成回调的类型
            sendRequest(apiRequest, new HttpCallBack<AppHttpResult<JsonElement>>() {
                // The wrapper's type argument, AppHttpResult<JsonElement>, is what sendRequest
                // reads by reflection, so the body is first parsed into that envelope with data
                // kept as an untyped JSON tree.
                @Override
                public void requestSuccess(AppHttpResult<JsonElement> result) {
                    T data;
                    try {
                        // The data tree is then parsed as the caller's type; a null result gives
                        // null, and Gson returns null for a missing data tree.
                        data = result == null ? null : (T) new Gson().fromJson(result.data, type);
                    } catch (JsonSyntaxException e) {
                        // A data part that does not fit the caller's type is reported to the outer
                        // callback as code 0 with no message.
                        catchExceptionErrorCode(0, null, callback);
                        return;
                    }
                    callback.requestSuccess(data);
                }

                @Override
                public void requestFailure(int code) {
                    // Failures reach the caller unchanged; ErrHandlingTools already ran in
                    // catchExceptionErrorCode before this wrapper was called.
                    callback.requestFailure(code);
                }
            }, loadingDialog);
        }
    }

    /**
     * 发送接口请求并显示加载框（没有给出加载框时新建一个）
     */
    public <T> void requestWithLoading(ApiRequest apiRequest, ResponseCallback<T> callback, LoadingDialog loadingDialog) {
        // Goes through request, so the same code-field check picks the parsing path.
        request(apiRequest, callback, loadingDialog != null ? loadingDialog : DialogUtils.getLoadingDialog(mContext));
    }

    public <T> void requestResult(ApiRequest apiRequest, ResponseCallback<T> callback) {
        // Same path as the two-argument request: no dialog, and the callback's type decides
        // whole-body or data-only parsing.
        request(apiRequest, callback, null);
    }

    /**
     * 发送接口请求，只解析响应的 data 部分
     */
    public <T> void requestData(ApiRequest apiRequest, ResponseCallback<T> callback, LoadingDialog loadingDialog) {
        // Skips request's code-field check: sendRequestWithDialog parses only the data part,
        // whatever the callback type.
        sendRequestWithDialog(apiRequest, callback, loadingDialog);
    }

    public void send(ApiRequest apiRequest) {
        // No dialog and no callback; POST and PUT data go in the body, not under conditionParam.
        sendWithOutCallRequest(apiRequest);
    }

    public void requestSilently(ApiRequest apiRequest) {
        // Same as send: no dialog, no callback, and errors are dropped.
        sendWithOutCallRequest(apiRequest);
    }

    public void catchExceptionErrorCode(int code, String msg, HttpCallBack httpCallBack) {
        // Server codes, transport errors and parse errors from the callback-taking senders end
        // here: ErrHandlingTools handles the code and message with the stored context first, then
        // the callback, if any, gets requestFailure with the same code. Parse errors arrive as
        // code 0 with a null message.
        ErrHandlingTools.handlingErr(code, mContext, msg);
        if (httpCallBack != null) {
            httpCallBack.requestFailure(code);
        }

    }

}
