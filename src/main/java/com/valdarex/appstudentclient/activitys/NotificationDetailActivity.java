/*
 * Shows one notification: its title in a text view and its content in a WebView, loaded as a URL
 * or rendered as inline HTML. The notification arrives as a serializable page parameter and is
 * read before initWebView, because initWebView dereferences it right away. The back icon calls
 * goBack, and fast repeated taps are ignored.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.helper.DateUtil;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.Logger;
import com.valdarex.baselibrary.utils.ResUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 消息通知详情页
 *
 */
public class NotificationDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public NotificationMsg notification;

	private WebView webView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_detial);
		setPageName("通知详情");

		loadNotification();

		initWebView();

		bindBackButton();

	}

	// 获取通知内容
	private void loadNotification() {
		notification = (NotificationMsg) getSerializableParam("notification");
		setFrontPage(getStringParam("front_page"));
	}

	// 初始化WebView
	private void initWebView() {
		webView = (WebView) findViewById(R.id.notification_detail);
		titleView = (TextView) findViewById(R.id.title);

		// 不调用第三方浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回false意味着请求过程里不管有多少次的跳转请求（即新的请求地址）均交给webView自己处理
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		titleView.setText(notification.getTitle());

		// DateUtil.setupWebView configures the WebView before any content is loaded into it.
		DateUtil.setupWebView(this, webView);

		if (ResUtils.isUrl(notification.getContent())) {
			try {
				// URL content is first URL-decoded as UTF-8, then the student id is added as a
				// query parameter, for example ending in ?studentId=42.
				webView.loadUrl(URLDecoder.decode(notification.getContent(), "UTF-8") + "?studentId"
						+ "=" + getDataManager().getStudent().getId());
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is required on every Java platform, so this branch only logs.
				Logger.logError(e.getMessage());
			}
		} else {
			// Content that isn't a URL is treated as an HTML fragment. The charset is given in the
			// MIME type, and no encoding argument is passed.
			webView.loadData(notification.getContent(), "text/html; charset=UTF-8", null);
		}
	}

	// 初始化返回按钮
	private void bindBackButton() {
		findViewById(R.id.icon_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!ClickUtils.isFastClick()) {
			if (v.getId() == R.id.icon_back) {
				goBack();
			}
		}
	}

}
