/*
 * Shows a question-and-answer web page in a WebView, with a white status bar and dark icons on API
 * 23 and above. The title starts as the FAQ text and changes to the promotion text when navigation
 * reaches one particular article URL. Both the back icon and the hardware back key go to
 * onBackPressed.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * 王牌提分问答活动
 *
 */
public class KingPromoteQuestionActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_king_promote_qa);
		//设置状态栏白色，字体颜色黑色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
		}
		findViews();
		initBackButton();
		loadQuestionPage();
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.title);
	}

	private void initBackButton() {
		findViewById(R.id.icon_back).setOnClickListener(this);
	}

	private void loadQuestionPage() {
		// Shared WebView settings are applied before the first loadUrl.
		ImageUrlHelper.setWebviewSetting(this, webView);
		webView.loadUrl(UrlConfig.getInstance().getUrl(this, R.string.king_qa));
		titleView.setText("常见问题");
		webView.setWebViewClient(new WebViewClient() {
			// 打开王牌提分文章时切换标题
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if ("https://mp.weixin.qq.com/s/-G7ZOEJPD7eUzgVPxYfY1w".equals(url)) {
					titleView.setText("王牌提分");
				}
				// Returns super's result, so the WebView still loads every link itself; the
				// override only changes the title. Nothing sets the title back afterwards.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.icon_back:
				onBackPressed();
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and sent to onBackPressed, so it never steps back
		// through WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
