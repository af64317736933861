/*
 * Result of one HTTP call: status code, message, body bytes and headers, set once in the
 * constructor, plus a debug string that may be attached later.
 */
package com.valdarex.baselibrary2.net.rest.response;

import java.util.Map;

/**
 * http响应
 */
public class Response {

    private int mCode;

    private String mMessage;

    private byte[] mBody;

    private Map<String, String> mHeaders;

    private String mDebugString;

    public Response(int code, String message, byte[] body, Map<String, String> headers) {
        mCode = code;
        mMessage = message;
        // A null body becomes an empty array, so getBody never returns null.
        mBody = body == null ? new byte[0] : body;
        mHeaders = headers;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public byte[] getBody() {
        return mBody;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public boolean isSuccessful() {
        // True for the 2xx range only: 204 passes, while 199 and 304 fail.
        return mCode >= 200 && mCode < 300;
    }

    public String getDebugString() {
        return mDebugString;
    }

    public void setDebugString(String debugString) {
        mDebugString = debugString;
    }
}
