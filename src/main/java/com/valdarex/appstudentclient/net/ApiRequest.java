/*
 * Adds no behaviour to RequestParameter; both arguments go straight to its constructor.
 */
package com.valdarex.appstudentclient.net;

/**
 * 接口请求：接口定义（各模块的 *Parameters）加请求体
 */
public class ApiRequest extends RequestParameter {

    public ApiRequest(IParameters parameters, Object requestBody) {
        super(parameters, requestBody);
    }
}
