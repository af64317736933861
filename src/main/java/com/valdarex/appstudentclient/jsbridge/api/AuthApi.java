package com.valdarex.appstudentclient.jsbridge.api;

import com.valdarex.appstudentclient.jsbridge.bridge.IBridgeImpl;

/**
 * 登录授权相关的 JS API，RegisterName 为 auth。
 */
public class AuthApi implements IBridgeImpl {

    /**
     * Module name that the host part of a JSBridge URL must match.
     */
    public static String RegisterName = "auth";
}
