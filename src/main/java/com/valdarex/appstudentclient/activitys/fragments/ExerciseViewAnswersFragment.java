/*
 * Loads the full worked answer for one question into a web view and lets embedded video go full
 * screen. onCreateView binds the views, then refreshView configures the web view and loads an
 * address built from the H5 base, the access token, the question id and the exam id. The chrome
 * client shares mCustomView with the fragment: showing a custom view hides the main content and
 * shows the full-screen container, and hiding it reverses that.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.api.BaseApi;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.LocalData;

/**
 * 点查看答案全解
 */
public class ExerciseViewAnswersFragment extends Fragment {
    @Bind(R.id.answersWebView)
    WebView answersWebView;

    private Question mQuestion;

    /**
     * Non-null while a custom view sits in the full-screen container; no second view is accepted
     * while it is set.
     */
    private View mCustomView = null;

    @Bind(R.id.fullscreen_custom_content)
    FrameLayout mFullscreenContainer;
    @Bind(R.id.main_content)
    FrameLayout mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQuestion = (Question) getArguments().getSerializable("question");

        View view = inflater.inflate(R.layout.fragment_view_answers, container, false);
        ButterKnife.bind(this, view);
        refreshView();
        return view;
    }

    private void refreshView() {
        initWebView();
        // Settings and clients are applied before loadUrl, so the first page already uses them.
        String url = BaseApi.getH5Url(R.string.html_reviewByTeacher) + "?accessToken=" + LocalData.getAccessToken() + "&examQuestionId=" + mQuestion.getQuestionId() + "&examId=" + mQuestion.getExamId();
        answersWebView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = answersWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setPluginState(WebSettings.PluginState.ON);// 启用插件
        settings.setAllowFileAccess(true);// 设置可以访问文件
        //以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        answersWebView.setWebChromeClient(new MyWebChromeClient());
        answersWebView.setWebViewClient(new MyWebViewClient());
    }

    static class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null link, or one with a scheme other than http or https, is swallowed by
            // returning true; web links are loaded in this same view.
            if (!isWebUrl(url)) {
                return true;
            }
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        private static boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            // The scheme check ignores case. A string without a scheme yields a null scheme and is
            // rejected.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }


    /**
     * Returns the API level parsed from the build's SDK string, or 0 if it cannot be parsed, which
     * also makes the full-screen check below fail.
     */
    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Integer.parseInt(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onPause() {
        super.onPause();
        answersWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        answersWebView.onResume();
    }

    class MyWebChromeClient extends WebChromeClient {
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Delegates to the three-argument form with the stored portrait orientation, then
            // still calls the superclass.
            onShowCustomView(view, mOriginalOrientation, callback);
            super.onShowCustomView(view, callback);
        }

        /**
         * 检查全屏切换
         *
         * @param view
         * @param requestedOrientation
         * @param callback
         */
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Only one custom view at a time: a new request made while one is shown is dismissed
            // at once through its own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Below API level 14, or with an unparsable version, the view is neither added nor
            // recorded.
            if (ExerciseViewAnswersFragment.getPhoneAndroidSDK() >= 14) {

                mFullscreenContainer.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                mContentView.setVisibility(View.INVISIBLE);
                mFullscreenContainer.setVisibility(View.VISIBLE);
                mFullscreenContainer.bringToFront();
            }

        }

        /**
         * 隐藏视频全屏
         */
        public void onHideCustomView() {
            // The main content is made visible before the null check, so a hide without a prior
            // show still restores it.
            mContentView.setVisibility(View.VISIBLE);
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mFullscreenContainer.removeView(mCustomView);
            mCustomView = null;
            mFullscreenContainer.setVisibility(View.GONE);

            // The callback is told only after the container has been cleared, and any exception it
            // throws is ignored.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {

            }
        }
    }
}
