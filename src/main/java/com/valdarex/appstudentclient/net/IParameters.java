/*
 * Describes one endpoint by its HTTP method name, host and path.
 */
package com.valdarex.appstudentclient.net;

/**
 * 类描述： （1）请求参数接口
 */

public interface IParameters {
    String getRequestType();

    String getHost();

    String getPath();
}
