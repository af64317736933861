package com.valdarex.baselibrary2.hybrid;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.c_2;

public class FZBridgeWebViewClient extends c_2 {
    public FZBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
