// Stand-in for JsBridge (com.github.lzyzsd.jsbridge) BridgeWebView: a WebView whose page calls Java handlers, and Java page handlers, by name with a callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /**
     * Page side: WebViewJavascriptBridge.callHandler(name, data, callback) and registerHandler(name, fn);
     * calls go through the "BridgeNative" interface, answers come back by _handleMessageFromNative.
     */
    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function callHandler(name,data,cb){var id='';if(cb){id='cb_'+(++uid);callbacks[id]=cb;}"
            + "BridgeNative.send(name,typeof data==='string'?data:JSON.stringify(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _handleMessageFromNative(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(r){if(m.callbackId)BridgeNative.respond(m.callbackId,typeof r==='string'?r:JSON.stringify(r));});}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,_handleMessageFromNative:_handleMessageFromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uid;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "BridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        loadUrl(BRIDGE_JS);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer comes back to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uid);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        // The library queues messages sent before its script is injected and sends them once the
        // page has finished loading; this stub sends at once, so a call made before onPageFinished
        // finds no bridge in the page and its callback stays in the map without ever being called.
        sendToPage(message);
    }

    private void sendToPage(JSONObject message) {
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");");
    }

    /** Runs on the page's thread: hands each call over to the main thread. */
    private class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            JSONObject message = new JSONObject();
                            try {
                                message.put("responseId", callbackId);
                                message.put("responseData", response);
                            } catch (org.json.JSONException e) {
                                throw new IllegalStateException(e);
                            }
                            sendToPage(message);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
