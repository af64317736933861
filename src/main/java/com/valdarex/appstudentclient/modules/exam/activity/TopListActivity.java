/*
 * Shows the ranking page in a WebView. initViews applies the shared WebView settings, then loads
 * the rank URL from UrlConfig with the student id, access token, school id and a fixed client
 * value appended as query parameters; the only native control is the back button.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.LogUtils;

public class TopListActivity extends BaseActivity implements View.OnClickListener {

  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_top_list);
    initPageStat();
    initViews();
    initListeners();
  }

  private void initPageStat() {
    setPageName("D3");
  }

  private void initViews() {
    webView = (WebView) findViewById(R.id.webView);

    ImageUrlHelper.setWebviewSetting(this, webView);

    String host = UrlConfig.getInstance().getUrl(this, R.string.html_rank);
    // The student id comes from SessionManager, while the access token and school id come from
    // getHelper(); the values are joined as they are, with no URL encoding.
    String url = host +
            "?studentId=" + SessionManager.getInstance(this).getUser().getSchoolStudentId() +
            "&accessToken=" + getHelper().getAccessToken() +
            "&schoolId=" + getHelper().getUser().getSchoolId() +
            "&clientValue=21";
    // 不记录带访问令牌的完整地址
    LogUtils.print(host);
    webView.loadUrl(url);
  }

  private void initListeners() {
    findViewById(R.id.icon_back).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Unlike the other task screens, there is no fast-double-click guard here.
    switch (v.getId()) {
      case R.id.icon_back:
        onBackPressed();
        break;
    }
  }
}
