/*
 * Shows the page at the "url" argument in a WebView inside a transparent, title-less dialog that
 * is anchored to the bottom and as tall as the window. The close button dismisses it, ignoring
 * fast repeated clicks. Links load inside the same WebView, and each load is also reported to
 * VdsAgent when its class check passes.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdarex.appstudentclient.R;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WebShowDialog extends DialogFragment implements View.OnClickListener {

    private WebView webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content is inflated and attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_web_show, container,false);
        initWebView(view);
        bindCloseButton(view);
        return view;
    }

    // 初始化web view内容
    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this WebView, then returns false, which also lets the WebView
                // handle the navigation itself.
                view.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, url);
                }
                return false;
            }
        });

        // JavaScript is enabled for the shown page; a text zoom of 100 ignores the system
        // font-size setting.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
        WebView webView1 = webView;
        // The caller must supply arguments with a "url" string; if there are no arguments,
        // getArguments() returns null and this line throws.
        String url = this.getArguments().getString("url");
        webView1.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView1, url);
        }
    }

    /**
     * 绑定页面关闭按钮事件
     */
    private void bindCloseButton(View view) {
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sized in onStart because the dialog window exists by then, and the attributes apply
        // every time it is shown.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();  //获取dialog布局参数
        // Width comes from ScreenUtils.getGoalWidth with 100 and height from the full window
        // height, so Gravity.BOTTOM pins the dialog to the bottom edge.
        params.width = ScreenUtils.getGoalWidth(100, getActivity());
        params.height = ScreenUtils.getWindowHeight(getActivity());
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (Utils.isFastDoubleClick()){
            return;
        }
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }
}
