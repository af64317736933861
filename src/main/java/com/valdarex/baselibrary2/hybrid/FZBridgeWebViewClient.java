/*
 * Adds nothing to BridgeWebViewClient; the constructor only hands the BridgeWebView to the
 * superclass.
 */
package com.valdarex.baselibrary2.hybrid;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class FZBridgeWebViewClient extends BridgeWebViewClient {
    public FZBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
