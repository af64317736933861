package com.valdarex.appstudentclient.jsbridge.api;

import com.valdarex.appstudentclient.jsbridge.bridge.IBridgeImpl;

/**
 * 运行环境相关的 JS API，RegisterName 为 runtime。
 */
public class RuntimeApi implements IBridgeImpl {

    /**
     * Module name that the host part of a JSBridge URL must match.
     */
    public static String RegisterName = "runtime";
}
