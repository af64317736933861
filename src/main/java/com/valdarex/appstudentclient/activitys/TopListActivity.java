/*
 * Opens the rank web page for the current student in a WebView. The URL is built from the
 * html_rank entry plus the student's id and access token, logged before the token is added, and
 * loaded at once. Only the back button is handled.
 */
package com.valdarex.appstudentclient.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.b.DateUtil;
import com.valdarex.appstudentclient.c.ApiUrls;
import com.valdarex.appstudentclient.d.AppDataManager;
import com.valdarex.baselibrary.a.Logger;

/**
 * Top榜页
 */

public class TopListActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list);
        setPageName("Top榜页");
        initPageTracking();
        loadRankPage();
        bindBackButton();
    }

    private void initPageTracking() {
        setFrontPage(getStringParam("front_page"));
    }

    private void loadRankPage() {
        webView = (WebView) findViewById(R.id.webView);
        // The WebView is set up before loadUrl, so its settings apply from the first page load.
        DateUtil.setupWebView(this, webView);
        // The studentId is attached with "?", so the html_rank address must not already carry a
        // query of its own.
        String url = ApiUrls.getInstance().getUrl(this, R.string.html_rank)
                + "?studentId=" + AppDataManager.getInstance((Context) this).getStudent().getId();
        // 日志中不输出 accessToken
        Logger.log(url);
        url += "&accessToken=" + AppDataManager.getInstance((Context) this).getStudent().getAccessToken();
        webView.loadUrl(url);
    }

    private void bindBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Unlike the other pages, there is no fast-click guard, so each tap on back calls goBack.
        if (v.getId() == R.id.icon_back) {
            goBack();
        }
    }
}
