/*
 * Hands one untyped object back to whoever registered the callback.
 */
package com.valdarex.appstudentclient.utils;

/**
 * 全局回调
 */
public interface CallBackInterface {
    void callBack(Object object);
}
