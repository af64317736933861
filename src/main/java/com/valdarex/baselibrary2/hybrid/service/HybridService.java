/*
 * Builds the JSON reply for a HybridRequest and passes it to the request's own callback. Every
 * reply carries errno, msg and the request's callbackId; success replies may add data, and failure
 * replies always set data to "". Success uses errno 0 with msg "success". Failure overloads fill
 * in the missing code or message with errno 1 or "" and then delegate to the four-argument form.
 * Each send first logs a line tagged with the request's debugId. Nothing is sent if init was never
 * called on the request.
 */
package com.valdarex.baselibrary2.hybrid.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.entry.HybridResponse;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

/**
 * Describe : Hybrid 服务接口
 */
public abstract class HybridService {

    /**
     * LOG标识
     */
    private static final String TAG = "HybridService";

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request) {
        // The debugId is fixed on its first call, so every log line for one request shares the
        // same tag.
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS"));

        // fastjson's map-backed object, so the order of keys in the output is not fixed.
        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        // For example, callbackId "cb1" yields {"errno":0,"msg":"success","callbackId":"cb1"},
        // with no data key at all.
        request.callBackFunction(object.toString());
    }

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     * @param data    内容
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request, long data) {
        // An int argument binds here by widening to long, not to the Object overload, so it is
        // written as a JSON number.
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS : ", data));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        object.put(HybridResponse.Key.DATA, data);
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     * @param data    内容
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request, double data) {
        // A float argument widens to this double overload.
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS : ", data));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        object.put(HybridResponse.Key.DATA, data);
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     * @param data    内容
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request, boolean data) {
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS : ", data));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        object.put(HybridResponse.Key.DATA, data);
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     * @param data    内容
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request, String data) {
        // Unlike the other overloads, this one returns quietly on a null request, before any
        // logging.
        if (request == null) {
            return;
        }

        // Turns null into "", so the data key is always written as an empty string instead of
        // being left out by fastjson's default serialization.
        if (TextUtils.isEmpty(data)) {
            data = "";
        }

        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS : ", data));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        object.put(HybridResponse.Key.DATA, data);
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

    /**
     * 发送失败回调
     *
     * @param request 请求参数
     */
    public static void sendFailedResponse(@NonNull HybridRequest request) {
        // Equivalent to code 1 with an empty message.
        sendFailedResponse(request, HybridResponse.Code.FAILED, "");
    }

    /**
     * 发送Code失败回调
     *
     * @param request 请求参数
     * @param code    失败Code
     */
    public static void sendFailedResponse(@NonNull HybridRequest request, int code) {
        sendFailedResponse(request, code, "");
    }

    /**
     * 发送Message失败回调
     *
     * @param request 请求参数
     * @param message 失败message
     */
    public static void sendFailedResponse(@NonNull HybridRequest request, String message) {
        // The String argument picks this overload over the int one; the code is fixed at 1.
        sendFailedResponse(request, HybridResponse.Code.FAILED, message);
    }

    /**
     * 发送完整失败回调
     *
     * @param request 请求参数
     * @param code    失败code
     * @param message 失败message
     */
    public static void sendFailedResponse(@NonNull HybridRequest request, int code, String message) {
        // Code and message go out as two separate log lines under the same debugId.
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " FAILED CODE : ", code));
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " FAILED MESSAGE : ", message));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, code);
        object.put(HybridResponse.Key.MESSAGE, message);
        // The data key is always present as "" on failure, so the page can read it without
        // checking.
        object.put(HybridResponse.Key.DATA, "");
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

    /**
     * 发送成功回调
     *
     * @param request 请求参数
     * @param data    内容，按其json形式放入data
     */
    public static void sendSuccessResponse(@NonNull HybridRequest request, Object data) {
        // Chosen for any reference type other than String; a bean or map is nested as JSON. For
        // example, a map {"a":1} gives data {"a":1} in the reply.
        LogUtils.print("hybrid", StringUtils.plusString(request.getDebugId(), " SUCCESS : ", data));

        JSONObject object = new JSONObject();

        object.put(HybridResponse.Key.CODE, HybridResponse.Code.SUCCESS);
        object.put(HybridResponse.Key.MESSAGE, "success");
        // A null data value is left out by fastjson's default serialization, so the reply then has
        // no data key.
        object.put(HybridResponse.Key.DATA, data);
        object.put(HybridResponse.Key.CALL_BACK, request.getCallbackId());

        request.callBackFunction(object.toString());
    }

}
