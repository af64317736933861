/*
 * Reports a request's outcome: a parsed object, or plain failure.
 */
package com.valdarex.appstudentclient.utils;

public interface HttpRequestCallBackInterface {
    void requestSuccess(Object db);

    void requestFailure();
}
