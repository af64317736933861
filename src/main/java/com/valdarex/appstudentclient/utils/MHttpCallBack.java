/*
 * Redeclares HttpCallBack's failure and success handlers as abstract, so every subclass must
 * implement both.
 */
package com.valdarex.appstudentclient.utils;

import com.valdarex.appstudentclient.net.HttpCallBack;

public abstract class MHttpCallBack<T> extends HttpCallBack<T> {

    @Override
    public abstract void requestFailure(int value);

    @Override
    public abstract void requestSuccess(T t);
}
