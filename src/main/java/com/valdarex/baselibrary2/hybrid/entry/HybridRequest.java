/*
 * Holds one bridge request: a callback id, a service and action pair that names the handler, and a
 * JSON body whose "params" object carries the arguments. init stores the bridge's
 * CallBackFunction, and callBackFunction later hands it the JSON reply string that HybridService
 * builds, so init must run before any reply is sent. The getParam readers read one key inside
 * "params" and fall back to "", false or 0 when the body, the object or the key is missing or
 * unreadable. The class declares its own copies of the base class's fields and methods, so
 * everything done through a HybridRequest works on these copies.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : Hybrid 请求桥参数
 */
public class HybridRequest extends RequestDataBean {

    /**
     * 请求参数key
     */
    public static final class Key {
        /**
         * Bridge key names for the three routing fields; HybridResponse uses the same "callbackId"
         * string.
         */
        public static final String CALL_BACK_ID = "callbackId";
        public static final String SERVICE = "service";
        public static final String ACTION = "action";
    }

    /**
     * Stays null until init runs; while it is null, replies are dropped.
     */
    private CallBackFunction function;
    /**
     * 回调标识id
     */
    private String callbackId;
    /**
     * 服务名
     */
    private String service;
    /**
     * 行为
     */
    private String action;
    /**
     * 参数
     */
    private JSONObject webData;

    /**
     * Zero means not yet computed; getDebugId fills it on its first call and keeps that value.
     */
    private long debugId;

    public void callBackFunction(String data) {
        if (function != null) {
            function.onCallBack(data);
        }

    }

    public void init(CallBackFunction function) {
        this.function = function;
    }

    /**
     * Returns the whole "params" value as text, so a nested object comes back as its JSON string.
     * Returns "" when webData is null, when "params" is absent, or when the read fails.
     */
    public String getParams() {
        if (webData == null) {
            return "";
        }
        String params = "";
        if (webData.has("params")) {
            try {
                params = webData.getString("params");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public String getParam(String key) {
        if (webData == null) {
            return "";
        }
        String param = "";
        if (webData.has("params")) {
            try {
                // getJSONObject throws if "params" is not an object, and getString throws if the
                // key is absent; either way the exception is caught and "" is returned.
                param = webData.getJSONObject("params").getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    public boolean getParamForBoolean(String key) {
        if (webData == null) {
            return false;
        }
        boolean param = false;
        if (webData.has("params")) {
            try {
                // org.json accepts a Boolean or the strings "true"/"false"; any other value or a
                // missing key ends in the caught exception and false.
                param = webData.getJSONObject("params").getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    public int getParamForInt(String key) {
        if (webData == null) {
            return 0;
        }
        int param = 0;
        if (webData.has("params")) {
            try {
                // A numeric value or numeric string is converted to int; anything else ends in the
                // caught exception and 0.
                param = webData.getJSONObject("params").getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    /**
     * 获取debugId
     *
     * @return debugId
     */
    public long getDebugId() {
        // Uses the last digits of the clock as a short log tag. For example, 1234567890123 drops
        // its first five characters and becomes 67890123, which fits in an int. If the result is
        // 0, it is recomputed on the next call.
        if (debugId == 0) {
            // 去掉currentTimeMillis的前5位
            String milliesString = String.valueOf(System.currentTimeMillis());
            milliesString = milliesString.substring(5);
            long milliesLong = Integer.valueOf(milliesString);
            debugId = milliesLong;
        }
        return debugId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JSONObject getWebData() {
        return webData;
    }

    public void setWebData(JSONObject webData) {
        this.webData = webData;
    }

    @Override
    public String toString() {
        return "HybridRequest{" +
                "callbackId='" + callbackId + '\'' +
                ", service='" + service + '\'' +
                ", action='" + action + '\'' +
                ", webData=" + webData +
                '}';
    }
}
