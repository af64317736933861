/*
 * Native-to-page calls: getHtmlPieces runs the page's getHtmlPieces function, if the page defines
 * one, with the container as a quoted string argument.
 */
package com.valdarex.appstudentclient.jsbridge.api;

import com.valdarex.appstudentclient.jsbridge.view.QuickWebView;

/**
 * 原生调用 H5 的方法
 */
public class CallBackApi {

    /**
     * 页面加载完成后，请页面按容器渲染题目片段（页面渲染后通过 webview.pushRenderState 回报结果）
     */
    public static void getHtmlPieces(QuickWebView webView, String container) {
        webView.loadUrl("javascript:window.getHtmlPieces && window.getHtmlPieces('" + container + "');");
    }
}
