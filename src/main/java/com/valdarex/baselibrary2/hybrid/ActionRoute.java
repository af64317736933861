/*
 * Static helpers for reading typed values from the "params" object of a JSON request, and for
 * sending a JSON reply through a RequestDataBean's callBackFunction. The readers never throw: a
 * null object, a missing "params", a missing key or a type mismatch all yield a default. Every
 * reply has the same errno/msg/data/callbackId shape, with errno 0 for success and 1 as the
 * default for failure.
 */
package com.valdarex.baselibrary2.hybrid;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;
import com.valdarex.baselibrary2.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the utils of action route for request go to
 */
public class ActionRoute {

    private static final String TAG = "ActionRoute";
    private static ActionRoute sInstance;

    private ActionRoute() {
    }

    /**
     * Creates the single instance lazily with a double check: the outer null test avoids locking
     * once the instance exists, and the inner test stops two threads that both saw null from each
     * creating one.
     */
    public static ActionRoute getInstance() {
        if (null == sInstance) {
            synchronized (ActionRoute.class) {
                if (null == sInstance) {
                    sInstance = new ActionRoute();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns "" when the object is null, has no "params", lacks the name, or "params" is not an
     * object. For example, {"params":{"id":7}} with name "id" gives "7", because org.json's
     * getString turns non-string values into their text.
     */
    public static String getParam(JSONObject object, @NonNull String name) {
        String paramData = "";
        if (null == object) {
            LogUtils.print(TAG, "getParam: object is null");
        } else if (!object.has("params")) {
            LogUtils.print(TAG, "getParam: has not params");
        } else {
            try {
                JSONObject paramsObject = object.getJSONObject("params");
                if (paramsObject.has(name)) {
                    paramData = paramsObject.getString(name);
                }
            } catch (JSONException e) {
                LogUtils.print(TAG, "getParam: object is Exception!");
            }
        }
        return paramData;
    }

    /**
     * 获取bool参数
     */
    public static boolean getParamForBoolen(JSONObject object, @NonNull String name) {
        boolean paramData = false;
        if (null == object) {
            Log.i(TAG, "getParam: object is null");
        } else if (!object.has("params")) {
            Log.i(TAG, "getParam: has not params");
        } else {
            try {
                JSONObject paramsObject = object.getJSONObject("params");
                if (paramsObject.has(name)) {
                    paramData = paramsObject.getBoolean(name);
                }
            } catch (JSONException e) {
                LogUtils.print(TAG, "getParam: object is Exception");
            }
        }
        return paramData;
    }

    /**
     * 获取int参数
     */
    public static int getParamForInt(JSONObject object, @NonNull String name) {
        int paramData = 0;
        if (null == object) {
            Log.i(TAG, "getParam: object is null");
        } else if (!object.has("params")) {
            Log.i(TAG, "getParam: has not params");
        } else {
            try {
                JSONObject paramsObject = object.getJSONObject("params");
                if (paramsObject.has(name)) {
                    paramData = paramsObject.getInt(name);
                }
            } catch (JSONException e) {
                LogUtils.print(TAG, "getParam: object is Exception!");
            }
        }
        return paramData;
    }

    /**
     * 向web回传请求内容
     */
    public static void sendSuccessResponse(@NonNull RequestDataBean requestData, long result) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("errno", 0);
        object.put("msg", "");
        object.put("data", result);
        object.put("callbackId", requestData.getCallbackId());
        LogUtils.print(TAG, "sendSuccessResponse: " + object.toString());
        requestData.callBackFunction(object.toString());
    }

    /**
     * org.json rejects NaN and infinite doubles, so such a result makes put throw JSONException
     * before anything is sent.
     */
    public static void sendSuccessResponse(@NonNull RequestDataBean requestData, double result) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("errno", 0);
        object.put("msg", "");
        object.put("data", result);
        object.put("callbackId", requestData.getCallbackId());
        LogUtils.print(TAG, "sendSuccessResponse: " + object.toString());
        requestData.callBackFunction(object.toString());
    }

    public static void sendSuccessResponse(@NonNull RequestDataBean requestData, boolean result) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("errno", 0);
        object.put("msg", "");
        object.put("data", result);
        object.put("callbackId", requestData.getCallbackId());
        LogUtils.print(TAG, "sendSuccessResponse: " + object.toString());
        requestData.callBackFunction(object.toString());
    }

    /**
     * 向web回传请求内容
     */
    public static void sendSuccessResponse(@NonNull RequestDataBean requestData, String result) throws JSONException {
        if (null != requestData) {
            // A null result becomes "" because org.json's put with a null value removes the key,
            // which would drop data from the reply.
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            JSONObject object = new JSONObject();
            object.put("errno", 0);
            object.put("msg", "");
            object.put("data", result);
            object.put("callbackId", requestData.getCallbackId());
            LogUtils.print(TAG, "sendSuccessResponse: " + object.toString());
            requestData.callBackFunction(object.toString());
        }
    }

    /**
     * 发送失败的错误码
     *
     * @param responseCallback
     */
    public static void sendFailedResponse(@NonNull RequestDataBean responseCallback) throws JSONException {
        sendFailedResponse(responseCallback, 1, "");
    }

    /**
     * 发送错误码和错误内容
     */
    public static void sendFailedResponse(@NonNull RequestDataBean requestData, int token) throws
            JSONException {
        // The shorter overloads fill in errno 1 and an empty message as defaults, then delegate to
        // the four-argument form.
        sendFailedResponse(requestData, token, "");
    }

    /**
     * 发送失败的错误码
     */
    public static void sendFailedResponse(@NonNull RequestDataBean requestData,
                                          String message) throws JSONException {
        sendFailedResponse(requestData, 1, message);
    }

    /**
     * 发送错误码和错误内容
     */
    public static void sendFailedResponse(@NonNull RequestDataBean requestData, int token,
                                          String message) throws JSONException {
        // All failure replies are built here: the given errno and message, "" as data, and the
        // request's callbackId, which ties the error to the original call.
        JSONObject object = new JSONObject();
        object.put("errno", token);
        object.put("msg", message);
        object.put("data", "");
        object.put("callbackId", requestData.getCallbackId());
        LogUtils.print(TAG, "sendSuccessResponse: " + object.toString());
        requestData.callBackFunction(object.toString());
    }

    /**
     * 将请求参数转换为Map
     */
    public static Map<String, String> getRequestParams(JSONObject params) throws JSONException {
        // Copies each top-level key as a string, so nested objects or arrays become their JSON
        // text; a null params throws NullPointerException at keys().
        Map<String, String> map = new HashMap<>();
        Iterator keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            String value = params.getString(key);
            map.put(key, value);
        }
        return map;
    }
}
