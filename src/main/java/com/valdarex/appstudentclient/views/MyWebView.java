/*
 * Forwards its two constructors to WebView and adds no behavior of its own.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 播放微课视频的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
