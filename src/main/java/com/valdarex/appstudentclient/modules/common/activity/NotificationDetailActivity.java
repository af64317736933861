/*
 * Displays one notification message passed in the Intent under "notification". If the content is a
 * URL it is loaded as a page; otherwise it is rendered as inline HTML in a WebView. For a URL, the
 * student and school ids from the user info are appended as query parameters before loading. Links
 * containing "fcstudent" are taken out of the WebView and handed to SchemeRouter. The "isFClass"
 * extra only centres the title.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MsgContent;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 消息详情
 */
public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;
    public MsgContent msgContent;
    private boolean fClassMode;//FClass模式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detial);
        loadIntentData();
        findViews();
        setupListeners();
    }

    /**
     * 加载Intent传值
     */
    private void loadIntentData() {
        // If this is null, findViews leaves the title and the page empty.
        msgContent = (MsgContent) getSerializableParam("notification");
       fClassMode = getBooleanParam("isFClass",false);
    }

    /**findViews
     * 加载控件
     */
    private void findViews() {
        webView = (WebView) this.findViewById(R.id.notification_detail);
        titleView = (TextView) findViewById(R.id.title);
        if(fClassMode)
            titleView.setGravity(Gravity.CENTER);
        WebSettings webSettings = webView.getSettings() ;
        // With caching off, each opening fetches the page again; with JavaScript on, scripted
        // pages run.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);//强制为100%，不受系统字体大小的影响
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView1, String  url) {
                // The match is a plain substring test on the whole URL, so "fcstudent" anywhere in
                // the path or query triggers routing. Before routing, an empty front_page is saved
                // into the session. Returning true keeps the WebView from loading the link itself.
                if (url.contains("fcstudent")) {
                    Bundle extras = new Bundle();
                    extras.putString("front_page", "");
                    SessionManager.getInstance(NotificationDetailActivity.this).saveParams(extras);
                    SchemeRouter.route(NotificationDetailActivity.this, Uri.parse(url), null);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView1, url);
                }
            }
        });
        if (msgContent != null) {
            // A null title leaves the layout's default text.
            if(msgContent.getTitle()!=null)
            titleView.setText(msgContent.getTitle());
            if (StringUtils.strIsUrl(msgContent.getContent())) {

                String personalInfoUrl = "";
                try {
                    // The content is URL-decoded, then the query is appended with clientValue
                    // fixed at 21. The whole string is decoded once more before it is loaded.
                    personalInfoUrl = URLDecoder.decode(msgContent.getContent(), "UTF-8") +
                            "?studentId=" + getHelper().getUserInfo().getSchoolStudentId() +
                            "&clientValue=21&schoolId=" + getHelper().getUserInfo().getSchoolId() ;
                    String decodedUrl = URLDecoder.decode(personalInfoUrl, "UTF-8");
                    webView.loadUrl(decodedUrl);
                    // The VdsAgent call repeats the load for its own tracking, but only when it
                    // reports WebView as the matching class.
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webView, decodedUrl);
                    }
                } catch (UnsupportedEncodingException e) {
                }
            } else {
             String data = msgContent.getContent();
                // Content that is not a URL is treated as an HTML fragment and rendered directly.
                // UTF-8 is named in the MIME type because the encoding argument is null.
                webView.loadData(data, "text/html; charset=UTF-8", null);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadData",
                        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadData((View) webView, data, "text/html; charset=UTF-8", null);
                }
            }
        }
    }

    /**
     * setListeners
     */
    private void setupListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    /**
     * 回退
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Taps flagged by Utils.isFastDoubleClick are ignored before the view id is checked.
        if (Utils.isFastDoubleClick()) return ;
        int id = view.getId();
        if (id == R.id.icon_back) {
            onBackPressed();
        }
    }
}
