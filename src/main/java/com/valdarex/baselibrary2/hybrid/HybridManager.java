/*
 * Dispatches requests from the page's JavaScript to a service chosen by name, and sends messages
 * back through the bridge's "callback" handler. route checks service and action, logs the request,
 * then hands it with the IHybrid to a new service object or replies with an error code. The
 * requestWeb methods wrap data in a JSON envelope, and willAppear and willDisappear push page
 * lifecycle events the same way. A HybridHttpCallBack class is stored statically for later lookup.
 */
package com.valdarex.baselibrary2.hybrid;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequestJS;
import com.valdarex.baselibrary2.hybrid.interf.IHybrid;
import com.valdarex.baselibrary2.hybrid.service.HybridService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridAccountService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridDeviceService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridEnvironmentService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridHttpService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridLogService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridPageService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridStorageService;
import com.valdarex.baselibrary2.hybrid.service.impl.HybridUIService;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

/**
 * the manager for Hybrid used JsBridge.js
 */
public class HybridManager {
    public static final String DEBUG_TAG = "hybrid";
    private static final String TAG = "HybridManager";

    /**
     * The field is volatile so that the double-checked creation in getInstance gives other threads
     * a fully built instance.
     */
    private static volatile HybridManager sInstance;

    /**
     * This stays null until setHttpCallBack is called; because it is static, the last class set
     * applies everywhere.
     */
    private static Class<? extends HybridHttpCallBack> mCallBackClass;

    public HybridManager() {

    }

    public static HybridManager getInstance() {
        if (null == sInstance) {
            synchronized (HybridManager.class) {
                if (null == sInstance) {
                    sInstance = new HybridManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 路由业务
     *
     * @param hybrid
     * @param request
     */
    public void route(IHybrid hybrid, HybridRequest request) {
        String service = request.getService();
        String action = request.getAction();
        // Logging happens before validation, so rejected requests are logged too.
        debug(request, service, action);

        // An empty service is reported as ERROR_SERVICE and an empty action as ERROR_ACTION. Names
        // match case-insensitively, so "UI" and "ui" both reach HybridUIService, and any unknown
        // name also gets ERROR_SERVICE.
        if (TextUtils.isEmpty(service)) {
            HybridService.sendFailedResponse(request, NaErrorCode.ERROR_SERVICE);
        } else if (TextUtils.isEmpty(action)) {
            HybridService.sendFailedResponse(request, NaErrorCode.ERROR_ACTION);
        } else {
            if ("device".equalsIgnoreCase(service)) {
                // A new service object is created for every request, so route itself keeps no
                // state between requests.
                new HybridDeviceService().hybrid(hybrid, request);
            } else if ("env".equalsIgnoreCase(service)) {
                new HybridEnvironmentService().hybrid(hybrid, request);
            } else if ("storage".equalsIgnoreCase(service)) {
                new HybridStorageService().hybrid(hybrid, request);
            } else if ("http".equalsIgnoreCase(service)) {
                new HybridHttpService().hybrid(hybrid, request);
            } else if ("ui".equalsIgnoreCase(service)) {
                new HybridUIService().hybrid(hybrid, request);
            } else if ("page".equalsIgnoreCase(service)) {
                new HybridPageService().hybrid(hybrid, request);
            } else if ("account".equalsIgnoreCase(service)) {
                new HybridAccountService().hybrid(hybrid, request);
            } else if ("log".equalsIgnoreCase(service)) {
                new HybridLogService().hybrid(hybrid, request);
            } else {
                HybridService.sendFailedResponse(request, NaErrorCode.ERROR_SERVICE);
            }
        }
    }


    /**
     * 初始化webview
     *
     * @param hybrid
     * @param webView
     */
    public static void init(IHybrid hybrid, @NonNull final FZWebView webView) {
        // Settings are applied by a WebViewController created for this call with the given
        // IHybrid.
        new WebViewController(hybrid).initSettingWebView(webView);
    }


    /**
     * 获取焦点
     * 回传page service →js,体现为web willAppear事件监听
     *
     * @param webView
     */
    public static void willAppear(@NonNull FZWebView webView) {
        // This uses fastjson's JSONObject, not org.json; the event carries no callbackId, since it
        // answers no request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errno",0);
        jsonObject.put("msg",null);
        jsonObject.put("service","page");
        jsonObject.put("action","willAppear");
        requestWeb(webView,jsonObject.toJSONString());
    }

    /**
     * 失去焦点
     * 回传page service →js,体现为page willDisappear事件监听
     *
     * @param webView
     */
    public static void willDisappear(@NonNull FZWebView webView) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errno",0);
        jsonObject.put("msg",null);
        jsonObject.put("service","page");
        jsonObject.put("action","willDisappear");
        requestWeb(webView,jsonObject.toJSONString());
    }

    /**
     * hybrid返回h5
     *
     * @param data        返回传递数据
     * @param requestInfo 接收js的原始信息
     * @param webView
     */
    public static void requestWeb(FZWebView webView, HybridRequest requestInfo, Object data) {
        // Only a null requestInfo is checked here; a null webView is handled by the string
        // overload, which logs and sends nothing.
        if (null == requestInfo) {
            LogUtils.e(TAG, "callJsWithData: requestInfo is null or data is null or view is null");
        } else {
            HybridRequestJS jsSaak = new HybridRequestJS();
            // errno is always 0, so this path only reports success. service, action and callbackId
            // are copied from the request to tie the reply to it.
            jsSaak.setErrno(0);
            jsSaak.setService(requestInfo.getService());
            jsSaak.setAction(requestInfo.getAction());
            jsSaak.setCallbackId(requestInfo.getCallbackId());
            jsSaak.setData(data);
            requestWeb(webView, JsonUtils.encode(jsSaak));
        }
    }

    public static void requestWeb(FZWebView webView, String data) {
        if (null == webView) {
            LogUtils.e(TAG, "requestWeb webView is null");
        } else {
            LogUtils.print(DEBUG_TAG, "REQUEST-WEB : " + data);
            // Calls the JavaScript handler registered as "callback"; whatever the page returns is
            // only logged.
            webView.callHandler("callback", data, new HybridJsCallBack() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.print(TAG, "NaToJs callback: " + data);
                }
            });
        }
    }

    /**
     * 设置Http自定义返回码
     * @param httpCallBackClass 自定义返回码检查
     */
    public static void setHttpCallBack(Class<? extends HybridHttpCallBack> httpCallBackClass) {
        HybridManager.mCallBackClass = httpCallBackClass;
    }

    public static Class<? extends HybridHttpCallBack> getCallBackClass() {
        return HybridManager.mCallBackClass;
    }

    /**
     * Writes three log lines tagged with the request's debug id: the service banner, the action,
     * then the params.
     */
    private void debug(HybridRequest request, String service, String action) {
        LogUtils.print(DEBUG_TAG, StringUtils.plusString(
                " ======= ", request.getDebugId(), " ", service, " ========"));
        LogUtils.print(DEBUG_TAG, StringUtils.plusString(
                request.getDebugId(), " ACTION : ", action));
        LogUtils.print(DEBUG_TAG, StringUtils.plusString(
                request.getDebugId(), " PARAMS : ", request.getParams()));
    }
}
