/*
 * Shows a titled web page in a WebView. start packs the title and URL into intent extras, and
 * initViews reads them back with getStringParam, fills the title bar and loads the URL. A loading
 * indicator is shown at the same time and hidden by the WebViewClient once the page finishes. The
 * back icon closes the screen.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.baselibrary2.utils.Utils;

public class AgreementActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * The extra keys "title" and "url" must match the ones initViews reads through getStringParam,
     * or the screen opens blank.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private WebView webView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detial;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.notification_detail);
        titleView = (TextView) findViewById(R.id.title);
        // Settings are applied before loadUrl so the first request already uses them.
        webSetting();
        String title = getStringParam("title");
        titleView.setText(title);
        String url = getStringParam("url");
        webView.loadUrl(url);
        // The indicator stays up until onPageFinished in the client installed by setListeners
        // calls hideLoading.
        showLoading();
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading();
            }
        });
    }

    /**
     * No caching means every opening fetches the page again. A text zoom of 100 keeps page text at
     * its own size, whatever the system font scale is.
     */
    private void webSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so back cannot fire twice in a row.
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }
}
