/*
 * Error value with a code and message fixed at construction. Codes are HTTP statuses or the
 * negative constants LINK_FAIL, PARSE_ERROR and TIME_OUT, which stay apart from real statuses, and
 * toString prints both fields.
 */
package com.valdarex.baselibrary2.net.rest;

/**
 * http错误：code为http状态码，连接失败为LINK_FAIL，超时为TIME_OUT
 */
public class HttpError {

    //连接失败
    public static final int LINK_FAIL = -1;
    //响应解析失败
    public static final int PARSE_ERROR = -2;
    //请求超时
    public static final int TIME_OUT = -1001;

    private int mCode;

    private String mMessage;

    public HttpError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
