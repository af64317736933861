package com.valdarex.appstudentclient.jsbridge.bridge;

import android.content.Context;
import android.net.Uri;

import com.valdarex.appstudentclient.jsbridge.view.QuickWebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 调用原生 API 的分发：H5 以 prompt 发来 "JSBridge://模块名:回调端口/方法名?{json参数}"，
 * 按模块名找到注册的 API 类，调用其同名静态方法 (Context, QuickWebView, JSONObject, Callback)。
 */
public class JSBridge {
    /**
     * A shared static registry; registering the same name again replaces the earlier class.
     */
    private static final Map<String, Class<? extends IBridgeImpl>> apis = new HashMap<>();

    public static void register(String name, Class<? extends IBridgeImpl> api) {
        apis.put(name, api);
    }

    /** apiName 形如 "模块名.方法名" */
    public static boolean isRegister(String apiName) {
        int dot = apiName.indexOf('.');
        // A name without a dot, or one that starts with a dot, counts as unregistered. For
        // example, "runtime.x" checks for method x on the class registered under runtime.
        return dot > 0 && findMethod(apiName.substring(0, dot), apiName.substring(dot + 1)) != null;
    }

    private static Method findMethod(String module, String name) {
        Class<? extends IBridgeImpl> api = apis.get(module);
        if (api == null) return null;
        try {
            // Only a public method with exactly this parameter list matches; invoke passes null as
            // the target, so the method must be static.
            return api.getMethod(name, Context.class, QuickWebView.class, JSONObject.class, Callback.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * @return 返回给 prompt 的内容（调用结果通过 callback 异步返回）
     */
    public static String callJava(String message, Context context, QuickWebView webView, Callback callback) {
        try {
            Uri uri = Uri.parse(message);
            // Slashes are stripped from the path, so /method becomes method.
            String methodName = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
            Method method = findMethod(uri.getHost(), methodName);
            // The port is set before the missing-method check, so even that failure reaches the
            // right callback on the page.
            callback.setPort(uri.getPort());
            if (method == null) {
                callback.applyFail(uri.getHost() + "." + methodName + "不存在");
                return "";
            }
            String query = uri.getEncodedQuery();
            // The raw query is decoded and parsed as a single JSON object; a missing or empty
            // query gives empty parameters.
            JSONObject params = query == null || query.isEmpty() ? new JSONObject() : new JSONObject(Uri.decode(query));
            method.invoke(null, context, webView, params, callback);
        } catch (Exception e) {
            // Any failure during parsing or invocation is reported to the page through applyFail,
            // using the exception's message.
            callback.applyFail(String.valueOf(e.getMessage()));
        }
        return "";
    }
}
