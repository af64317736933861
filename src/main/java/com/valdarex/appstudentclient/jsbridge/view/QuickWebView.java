/*
 * A WebView that sets itself up as a host for a JavaScript bridge. Each constructor applies the
 * WebView settings first and then registers four API classes with JSBridge. Page scripts reach
 * Java through prompt(): the chrome client passes the prompt text to JSBridge.callJava and hands
 * its string back as the prompt's answer. setClickAndContainer stores the load listener and starts
 * fetching page pieces when each page finishes, so it must run before loadingSuccess or
 * loadingFail is called.
 */
package com.valdarex.appstudentclient.jsbridge.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdarex.appstudentclient.jsbridge.api.AuthApi;
import com.valdarex.appstudentclient.jsbridge.api.BaseApi;
import com.valdarex.appstudentclient.jsbridge.api.CallBackApi;
import com.valdarex.appstudentclient.jsbridge.api.RuntimeApi;
import com.valdarex.appstudentclient.jsbridge.api.WebViewApi;
import com.valdarex.appstudentclient.jsbridge.bridge.Callback;
import com.valdarex.appstudentclient.jsbridge.bridge.JSBridge;
import com.growingio.android.sdk.agent.VdsAgent;

public class QuickWebView extends WebView {
    private Context context;
    /**
     * Null until setClickAndContainer stores a listener, so loadingSuccess and loadingFail need
     * that call first.
     */
    private LoadingResult loadingResult;

    /**
     * 代码中创建
     */
    public QuickWebView(Context context) {
        super(context);
        this.context = context;
        settingWebView();
        initRegister();
    }

    public QuickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        settingWebView();
        initRegister();
    }

    // 布局中创建
    public QuickWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        settingWebView();
        initRegister();
    }

    /**
     * 不处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means the view consumes no touch events, so they
        // pass back up to the parent instead of scrolling or clicking the page.
        return false;
    }

    public void settingWebView() {
        WebSettings webSettings = getSettings();
        // The suffix is added with no separator and can be read by page scripts from
        // navigator.userAgent.
        String userAgent = webSettings.getUserAgentString() + "BeeHybridJSBridge4.1.7";
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);//设置WebView是否支持JavaScript
        webSettings.setDomStorageEnabled(true);
        String cacheDirPath = getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        // The cache path is set, but the application cache itself stays off.
        webSettings.setAppCacheEnabled(false);
        webSettings.setTextZoom(100);//设置字体缩放比例

        // Remote debugging is turned on only on KitKat or later, and only when the app is built as
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // On Lollipop and later, this view accepts third-party cookies.
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt message carries the bridge request. The string callJava returns goes
                // to confirm, so the script's prompt() call returns it directly. Returning true
                // stops the default dialog from showing.
                String response = JSBridge.callJava(message, context, QuickWebView.this, new Callback(QuickWebView.this));
                result.confirm(response);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The VdsAgent calls around super report when progress handling starts and ends.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        setWebChromeClient(chromeClient);
        // The client is also given to VdsAgent, but only when this check passes.
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/jsbridge/view/QuickWebView", "setWebChromeClient",
                "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(this, chromeClient);
        }
    }

    public interface LoadingResult {
        /**
         * success
         */
        void loadingSuccess();

        /**
         * fail
         */
        void loadingFail();
    }

    /**
     * webview加载成功
     */
    public void loadingSuccess() {
        loadingResult.loadingSuccess();
    }

    /**
     * webview加载失败
     */
    public void loadingFail() {
        loadingResult.loadingFail();
    }

    /**
     * 设置回调接口，页面加载完成后按容器获取页面片段
     */
    public void setClickAndContainer(LoadingResult loadingResult, final String container) {
        this.loadingResult = loadingResult;
        // This replaces any earlier WebViewClient. Each finished page load then asks CallBackApi
        // for the pieces under the given container.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                CallBackApi.getHtmlPieces(QuickWebView.this, container);
            }

        });
    }

    /**
     * api注册
     */
    private void initRegister() {
        // This runs in every constructor, so each new instance registers the same four names again
        // through JSBridge's static registry.
        JSBridge.register(WebViewApi.RegisterName, WebViewApi.class);
        JSBridge.register(RuntimeApi.RegisterName, RuntimeApi.class);
        JSBridge.register(AuthApi.RegisterName, AuthApi.class);
        JSBridge.register(BaseApi.RegisterName, BaseApi.class);
    }
}
