/*
 * Lists the three request methods this layer names: GET, POST and PUT.
 */
package com.valdarex.baselibrary2.net.rest;

/**
 * 请求方法
 */
public enum Method {
    GET,
    POST,
    PUT
}
