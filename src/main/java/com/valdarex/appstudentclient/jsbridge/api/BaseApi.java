package com.valdarex.appstudentclient.jsbridge.api;

import android.content.Context;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.jsbridge.bridge.Callback;
import com.valdarex.appstudentclient.jsbridge.bridge.IBridgeImpl;
import com.valdarex.appstudentclient.jsbridge.bridge.JSBridge;
import com.valdarex.appstudentclient.jsbridge.view.QuickWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基础的 JS API，RegisterName 为 base。
 */
public class BaseApi implements IBridgeImpl {


    /**
     * 向 H5 返回配置：apiTimeout 与 scheme
     *
     * @param context
     * @param webView
     * @param request
     * @param callback
     */
    public static void config(Context context, QuickWebView webView, JSONObject request, Callback callback) {
        // apiTimeout is sent as a plain number. The scheme comes from the string resources, so it
        // can change per build without touching this code.
        Map<String, Object> map = new HashMap<>();
        map.put("apiTimeout", 30);
        map.put("scheme", context.getResources().getString(R.string.scheme));
        callback.applySuccess(map);
    }

    /**
     * 检查 JSBridge 中是否注册了 apiName 对应的 API
     *
     * @param context
     * @param webView
     * @param request  {
     *                 "apiName" : xxx.xxx
     *                 }
     * @param callback
     */
    public static void checkJsApi(Context context, QuickWebView webView, JSONObject request, Callback callback) {
        // optString returns "" for a missing key, so an absent apiName takes the failure branch. A
        // registered or unregistered name both reply through applySuccess; only the message text
        // differs.
        String jsApiName = request.optString("apiName");
        if (!TextUtils.isEmpty(jsApiName)) {
            if (JSBridge.isRegister(jsApiName)) {
                callback.applySuccess(jsApiName + "存在");
            } else {
                callback.applySuccess(jsApiName + "不存在");
            }
        } else {
            callback.applyFail("apiName不能为空");
        }
    }


    /**
     * The name H5 uses to reach these methods through JSBridge. Changing it breaks existing calls.
     */
    public static String RegisterName = "base";
}
