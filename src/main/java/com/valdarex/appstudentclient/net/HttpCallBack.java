package com.valdarex.appstudentclient.net;

/**
 * Both methods are empty by default, so subclasses override only the outcomes they care about.
 */
public class HttpCallBack<T> {

    /**
     * 请求成功
     *
     * @param data
     */
    public void requestSuccess(T data) {

    }

    /**
     * 请求失败
     *
     * @param code
     */
    public void requestFailure(int code) {

    }

}
