/*
 * Gives two names to the inherited handlingErr. Both pass the code, context and message through
 * unchanged.
 */
package com.valdarex.appstudentclient.net.api;

import android.content.Context;

import com.valdarex.appstudentclient.net.retrofit.ErrHandlingTools;

/**
 * 接口错误码处理（同 ErrHandlingTools.handlingErr）
 */
public class ApiErrorHandler extends ErrHandlingTools {

    public static void handle(int code, Context context, String message) {
        handlingErr(code, context, message);
    }

    /**
     * Identical to handle.
     */
    public static void handleError(int code, Context context, String message) {
        handlingErr(code, context, message);
    }
}
