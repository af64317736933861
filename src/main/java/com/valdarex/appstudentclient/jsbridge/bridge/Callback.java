/*
 * Sends a native API's result back to the page. applySuccess and applyFail wrap code 1 or 0, a
 * message and the result into JSON tagged with the caller's port, and the page's
 * JSBridge._handleMessageFromNative receives it. setPort must run before either apply method,
 * because the page matches the reply by that port; a port that was never set is sent as 0.
 */
package com.valdarex.appstudentclient.jsbridge.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 把原生 API 的结果交回 H5：按调用时的回调端口调用页面的 JSBridge._handleMessageFromNative
 */
public class Callback {
    /**
     * loadUrl is posted to the main looper, so callers may reply from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final WebView webView;
    private int port;

    public Callback(WebView webView) {
        this.webView = webView;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void applySuccess(Object result) {
        apply(1, "", result);
    }

    public void applyFail(String message) {
        apply(0, message, null);
    }

    private void apply(int code, String message, Object result) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", code);
        response.put("msg", message);
        // A Map result is sent as a JSON object. For example, success with {a:1} on port 5 sends
        // {port:5, responseData:{code:1, msg:"", result:{a:1}}}.
        response.put("result", result instanceof Map ? new JSONObject((Map) result) : result);
        Map<String, Object> body = new HashMap<>();
        body.put("port", port);
        body.put("responseData", new JSONObject(response));
        final String js = "javascript:JSBridge._handleMessageFromNative(" + new JSONObject(body) + ");";
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
