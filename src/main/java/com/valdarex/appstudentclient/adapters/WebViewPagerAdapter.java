/*
 * Builds one full-size WebView per page of a view pager, showing either an image URL or a web
 * page. The page count comes from the URL list size given to the parent at construction. Each page
 * gets the shared WebView settings from BaseController before any content is loaded.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.modules.main.adapter.AbstractViewPagerAdapter;

import java.util.List;

public class WebViewPagerAdapter extends AbstractViewPagerAdapter {
    private Context mContext;
    private List<String> mUrls;

    /**
     * Chooses the load mode for every page at once.
     */
    private Boolean isImage;

    public WebViewPagerAdapter(Context context, List<String> urls, boolean isImage) {
        super(urls.size());
        mContext = context;
        mUrls = urls;
        this.isImage = isImage;
    }

    @Override
    public View createView(int position) {
        WebView mWebView = new WebView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        BaseController.setWebviewSetting(mWebView);
        String url = mUrls.get(position);
        // Image URLs are wrapped in a small HTML page that scales the image to the full width and
        // keeps its aspect ratio. The URL also serves as the base URL, so relative paths resolve
        // against it. Other URLs are loaded directly as pages.
        if (isImage) {
            String data = "<HTML><IMG src=\"" + url +  "\" style=\"width:100%;height:auto\"/>";
            mWebView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(mUrls.get(position));
        }
        return mWebView;
    }
}
