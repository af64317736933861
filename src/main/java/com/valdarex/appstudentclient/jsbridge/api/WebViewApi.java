/*
 * Handles the page's render-state report for the bridge. It reads params.renderState from the
 * request and tells the QuickWebView whether loading succeeded (1) or failed (0). A missing or
 * malformed "params" object also counts as failure. The callback is never called. RegisterName
 * holds the group name "webview".
 */
package com.valdarex.appstudentclient.jsbridge.api;

import android.content.Context;

import com.valdarex.appstudentclient.jsbridge.bridge.Callback;
import com.valdarex.appstudentclient.jsbridge.bridge.IBridgeImpl;
import com.valdarex.appstudentclient.jsbridge.view.QuickWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面 WebView 相关的 JS API，RegisterName 为 webview。
 */
public class WebViewApi implements IBridgeImpl {


    /**
     * 当前 webview 的加载状态回调
     * @param context
     * @param webView
     * @param request {
     * "params":{
     * "renderState":1 // 0：加载失败，1：加载成功
     * }
     * }
     */
    public static void pushRenderState(Context context, QuickWebView webView, JSONObject request, Callback callback) {
        try {
            JSONObject paramsJson = request.getJSONObject("params");
            // optInt gives 0 when renderState is absent or not numeric, so that case is treated as
            // failure. Other values, such as 2, match no case and change nothing.
            int state = paramsJson.optInt("renderState");
            switch (state) {
                case 1:
                    webView.loadingSuccess();
                    break;
                case 0:
                    webView.loadingFail();
                    break;
            }
        } catch (JSONException e) {
            // getJSONObject throws when "params" is missing or is not an object.
            webView.loadingFail();
        }
    }


    public static String RegisterName = "webview";
}
