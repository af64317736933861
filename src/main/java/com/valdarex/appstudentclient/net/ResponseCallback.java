/*
 * Maps HttpCallBack's two results onto onSuccess, onFailure and onError hooks. All hooks are empty
 * by default, so a subclass overrides only what it needs.
 */
package com.valdarex.appstudentclient.net;

/**
 * 请求回调：成功收到解析后的数据，失败收到错误码（onFailure 默认转给 onError）
 */
public abstract class ResponseCallback<T> extends HttpCallBack<T> {

    @Override
    public void requestSuccess(T data) {
        onSuccess(data);
    }

    @Override
    public void requestFailure(int code) {
        onFailure(code);
    }

    public void onSuccess(T data) {
    }

    /**
     * A subclass that overrides onFailure without calling super stops onError from being called.
     */
    public void onFailure(int code) {
        onError(code);
    }

    public void onError(int code) {
    }
}
