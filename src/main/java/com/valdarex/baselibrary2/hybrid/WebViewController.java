/*
 * Sets up a bridge-capable WebView for a hybrid screen. initSettingWebView installs a page client,
 * a chrome client and a "requestService" JavaScript handler, then adjusts the settings. When the
 * main frame fails to load, the failure is reported to the optional ErrorUrlCallback and the view
 * is sent either to the bundled 404 asset or to webFailUri. Messages from page JavaScript are
 * parsed from JSON into a RequestDataBean and routed through SchemaRoute with the HybridActivity
 * held here. webFailUri, errorUrlCallback and context are all read when an event arrives, so
 * setting them after initialization still takes effect.
 */
package com.valdarex.baselibrary2.hybrid;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;
import com.valdarex.baselibrary2.hybrid.entry.UrlErrorData;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.ui.activity.HybridActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

/**
 * Hybrid:WebView控制器
 */
public class WebViewController {

    /**
     * Read inside the bridge handler at message time, so setContext also changes the target for
     * handlers that are already registered.
     */
    private HybridActivity context;
    private String webFailUri;
    private ErrorUrlCallback errorUrlCallback;

    public WebViewController(HybridActivity context) {
        this.context = context;
    }

    /**
     * Each call builds a new client bound to the given webView. Both error callbacks below share
     * the same rule for choosing a fallback page.
     */
    public FZBridgeWebViewClient getBridgeWebViewClient(BridgeWebView webView) {
        return new FZBridgeWebViewClient(webView) {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // The error callback fires for every failed request, including subresources. Only
                // main-frame failures redirect the view.
                super.onReceivedError(view, request, error);
                LogUtils.print("WebViewSetting", "onReceivedError -> " + error.toString());
                UrlErrorData data = new UrlErrorData();
                data.setErrorUrl(view.getUrl());
                data.setErrorMessage(error.toString());
                if (getErrorUrlCallback() != null) {
                    getErrorUrlCallback().errorUrl(data);
                }
                if (request.isForMainFrame()) {//判断是不是主页面的请求
                    if (getWebFailUri() == null || getWebFailUri().equals(request.getUrl().toString())) {
                        view.loadUrl("file:///android_asset/404/404.html");
                        // Every loadUrl here is paired with VdsAgent.loadUrl, and the VdsAgent
                        // call runs only when its isRightClass check passes.
                        if(VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")){
                            VdsAgent.loadUrl((View) view,"file:///android_asset/404/404.html");
                        }
                    } else {
                        // Same value as getWebFailUri(). It is known to be non-null here because
                        // of the check above.
                        String webFailUrl = WebViewController.this.webFailUri;
                        view.loadUrl(webFailUrl);
                        if(VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")){
                            VdsAgent.loadUrl((View) view,webFailUrl);
                        }
                    }
                }
            }


            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // When request or view is null, the error is only logged: no callback is made and
                // no redirect happens.
                if (request == null) {
                    LogUtils.print("WebViewSetting", "onReceivedHttpError -> request = null");
                } else if (view == null) {
                    LogUtils.print("WebViewSetting", "onReceivedHttpError -> WebView = null");
                } else {

                    LogUtils.print("WebViewSetting", "onReceivedHttpError -> " + errorResponse.getStatusCode() + "，" + request.isForMainFrame()
                            + ", source:"+request.getUrl() + " : "+ view.getUrl());

                    //判断是否是加载网页的Url
                    if (request.isForMainFrame()) {
                        UrlErrorData data = new UrlErrorData();
                        data.setErrorUrl(view.getUrl());
                        data.setErrorMessage(errorResponse.toString());
                        if (getErrorUrlCallback() != null) {
                            getErrorUrlCallback().errorUrl(data);
                        }

                        if (getWebFailUri() == null || getWebFailUri().equals(request.getUrl().toString())) {
                            view.loadUrl("file:///android_asset/404/404.html");
                            if(VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")){
                                VdsAgent.loadUrl((View) view,"file:///android_asset/404/404.html");
                            }
                        } else {
                            String webFailUrl = WebViewController.this.webFailUri;
                            view.loadUrl(webFailUrl);
                            if(VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")){
                                VdsAgent.loadUrl((View) view,webFailUrl);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with a certificate problem is never
                // shown.
                handler.cancel();
            }

        };
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The VdsAgent start and end calls bracket the whole progress handling.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                // Progress goes to FZWebView.updateLoading. Any other WebView type gets only the
                // default behaviour.
                if (view instanceof FZWebView) {
                    ((FZWebView) view).updateLoading(newProgress);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
    }

    /**
     * 获取回传JS的接口
     *
     * @return
     */
    public BridgeHandler getBridgeHandler() {
        return new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                //现在拦截组装成一个data的java封装对象
                RequestDataBean requestData = new RequestDataBean();
                // The callback is attached before parsing, so the bean can later answer the page
                // that sent the message.
                requestData.init(function);
                LogUtils.print("web->data:"+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    requestData.setWebData(jsonObject);
                    // "service" and "action" are required: getString throws when either is
                    // missing, and the catch below reports the error to the page. "callbackId" is
                    // optional.
                    requestData.setService(jsonObject.getString("service"));
                    requestData.setAction(jsonObject.getString("action"));
                    if (jsonObject.has("callbackId")) {
                        requestData.setCallbackId(jsonObject.getString("callbackId"));
                    }
                    // Routing uses whatever activity context holds at this moment.
                    SchemaRoute.getInstance().route(context, requestData);
                } catch (Exception e) {
                    LogUtils.print("Exception:" + e.getMessage());
                    // When function is null, the parse or routing error is only logged.
                    if (null != function) {
                        function.onCallBack("Exception:" + e.getMessage());
                    }
                }
            }
        };
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化webview获得一些设置
     *
     * @param webView
     */
    public void initSettingWebView(final FZWebView webView) {
        //功能三件套
        webView.setWebViewClient(getBridgeWebViewClient(webView));
        WebChromeClient webChromeClient = getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        if(VdsAgent.isRightClass("com/fclassroom/baselibrary2/hybrid/FZWebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")){
            VdsAgent.setWebChromeClient((WebView) webView,webChromeClient);
        }
        // The page's JavaScript must call the bridge by exactly this handler name to reach
        // getBridgeHandler.
        webView.registerHandler("requestService", getBridgeHandler());
        //特殊设置3件套
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The mixed-content setting is applied only on Lollipop and later, the API levels where
        // setMixedContentMode exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Text zoom is fixed at 100 percent, so page text is not scaled.
        webView.getSettings().setTextZoom(100);
    }

    public void setContext(HybridActivity context) {
        this.context = context;
    }

    public String getWebFailUri() {
        return webFailUri;
    }

    /**
     * 设置页面出错时，打开的页面地址
     *
     * @param webFailUri 打开的页面地址
     */
    public void setWebFailUri(String webFailUri) {
        // Read when an error arrives, so it can be set or changed after initSettingWebView.
        this.webFailUri = webFailUri;
    }


    public ErrorUrlCallback getErrorUrlCallback() {
        return errorUrlCallback;
    }

    /**
     * Optional. When it is null, load errors are still logged and redirected, but nobody is
     * notified.
     */
    public void setErrorUrlCallback(ErrorUrlCallback errorUrlCallback) {
        this.errorUrlCallback = errorUrlCallback;
    }
}
