/*
 * A plain holder for a bridge request: callback id, service, action and a JSON body, plus the
 * CallBackFunction passed to init. callBackFunction forwards a reply string to that function.
 * HybridRequest extends this class and redeclares the same fields and methods, so for a
 * HybridRequest every call reaches the subclass's copies.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * Describe : Hybrid 请求桥参数
 */
public class RequestDataBean {
    /**
     * Stays null until init runs.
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
     * Does nothing when init has not run or was given null.
     */
    public void callBackFunction(String data) {
        if (function != null) {
            function.onCallBack(data);
        }

    }

    public void init(CallBackFunction function) {
        this.function = function;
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
        return "RequestDataBean{" +
                "callbackId='" + callbackId + '\'' +
                ", service='" + service + '\'' +
                ", action='" + action + '\'' +
                ", webData=" + webData +
                '}';
    }
}
