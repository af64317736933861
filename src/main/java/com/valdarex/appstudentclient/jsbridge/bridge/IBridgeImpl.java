package com.valdarex.appstudentclient.jsbridge.bridge;

/**
 * jsBridge-java与js相互调用的接口
 */
public interface IBridgeImpl {

}
