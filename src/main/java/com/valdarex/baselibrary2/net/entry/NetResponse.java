/*
 * Plain result bean for a network call. EventBusHelper treats errorCode 0 as success and reads
 * data, so an unset code, which defaults to 0, also counts as success.
 */
package com.valdarex.baselibrary2.net.entry;

/**
 * 网络请求结果：errorCode为0表示成功，data为响应内容，message为错误信息
 */
public class NetResponse {

    private int errorCode;

    private String message;

    private String data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
