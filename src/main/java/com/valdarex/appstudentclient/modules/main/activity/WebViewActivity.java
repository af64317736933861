/*
 * Shows a web page with a title bar, a load-progress bar and in-app routing for certain links.
 * start checks the URL and passes title and URL as extras, which initViews reads to configure the
 * WebView, attach the progress and title callbacks and load the page. Links containing "fcstudent"
 * go to SchemeRouter instead of loading, and back presses walk the page history before closing the
 * activity.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.TopicBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.net.QuestionPoolRepository;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class WebViewActivity extends BaseRxActivity {

    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.pb_progress)
    ProgressBar mPbProgress;
    private String title;
    private String url;

    /**
     * A URL that RegexUtils.isURL rejects gets a toast and nothing is started; otherwise the title
     * goes under "a" and the URL under "b", the keys initViews reads back.
     */
    public static void start(Context context, String title, String url) {
        if (!RegexUtils.isURL(url)) {
            ToastUtils2.show(context, "无效的URI");
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("a", title);
        intent.putExtra("b", url);
        if (context instanceof BaseActivity) {
            intent.putExtra("front_page", ((BaseActivity) context).getCurPage());
        }
        context.startActivity(intent);
    }

    /**
     * Records the topic view before opening its content URL, so the report is sent even when start
     * then rejects the URL; the context is cast to AppCompatActivity, so the caller has to be one,
     * and a null topic does nothing.
     */
    public static void startTopic(Context context,TopicBean topic){
        if(topic!=null){
            QuestionPoolRepository.getInstance().reportTopicView(topic.getId(),null,(AppCompatActivity)context,null,null);
            start(context,topic.getTitle(),topic.getContentUrl());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("a");
        url = getIntent().getStringExtra("b");
        // The intent title is set only when EmptyUtils.isEmpty returns false, while onReceivedTitle sets the
        // page title only when it returns true.
        if (!EmptyUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of serving cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        webSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);//设置文字缩放比例
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (EmptyUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                LogUtils.print("网页加载进度 ： " + newProgress);
                // At 100 the bar is hidden; any lower value shows it again and sets its level, so
                // updates of 30, 80 and 100 show 30, then 80, then hide the bar.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    if (mPbProgress.getVisibility() != View.VISIBLE) {
                        mPbProgress.setVisibility(View.VISIBLE);
                    }
                    mPbProgress.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        mWebview.setWebChromeClient(chromeClient);
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(mWebview, chromeClient);
        }
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing "fcstudent" are routed in-app with an empty front_page bundle,
                // and returning true stops the WebView loading them; other links fall through to
                // default handling, which lets the WebView load them itself.
                if (url.contains("fcstudent")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", "");
                    SessionManager.getInstance(WebViewActivity.this).setPageBundle(bundle);
                    SchemeRouter.openUri(WebViewActivity.this, Uri.parse(url), null);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebview.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) mWebview, url);
        }
    }

    @Override
    protected void onResume() {
        // The WebView is resumed and paused with the activity so its page processing pauses while
        // the activity is not in front.
        mWebview.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWebview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal resources; it must not be used after this call.
        mWebview.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when there
        // is no earlier page; the title-bar button takes the same path via onViewClicked.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
            onBackPressed();
    }
}
