/*
 * A PUT request whose body is either a String or a File; each params overload overwrites the body
 * set by the other, so the last call wins.
 */
package com.valdarex.baselibrary2.net.rest.request;

import com.valdarex.baselibrary2.net.rest.Method;

import java.io.File;

/**
 * put的请求
 */
public class PutRequest extends Request<PutRequest> {

    public PutRequest() {
        super(Method.PUT);
    }

    /**
     * @param body 请求体（如json字符串）
     */
    public PutRequest params(String body) {
        mBody = body;
        return this;
    }

    /**
     * @param file 以文件内容为请求体
     */
    public PutRequest params(File file) {
        mBody = file;
        return this;
    }
}
