/*
 * A POST request whose params(String) stores a raw text body, replacing any body set earlier.
 */
package com.valdarex.baselibrary2.net.rest.request;

import com.valdarex.baselibrary2.net.rest.Method;

/**
 * post的请求
 */
public class PostRequest extends Request<PostRequest> {

    public PostRequest() {
        super(Method.POST);
    }

    /**
     * @param body 请求体（如json字符串）
     */
    public PostRequest params(String body) {
        mBody = body;
        return this;
    }
}
