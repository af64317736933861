/*
 * Shows the app's version name under a fixed label, logs a page view on create, and handles only
 * the back button, behind a fast-click guard.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.d.EventLogger;
import com.valdarex.baselibrary.a.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

/**
 * app版本信息
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        setPageName("版本信息");
        initVersionText();
        bindBackButton();
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView, "版本信息", "查看_版本信息", null);
    }

    private void initVersionText() {
        versionText = (TextView) findViewById(R.id.tv_version_num);
        String versionName = ClickUtils.getVersionName(this);
        // The version name fills %s unchanged, after the fixed prefix and a "v".
        versionText.setText(String.format("示例应用v%s", versionName));
        // Records the referring page name that the caller passed under "front_page".
        setFrontPage(getStringParam("front_page"));
    }

    private void bindBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped, so goBack runs once per deliberate tap.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.icon_back) {
            goBack();
        }
    }
}
