/*
 * Shows the about screen: the current version name in a text view, plus five tappable rows that
 * open the app's store listing, the version-info route or one of the two agreement pages, or go
 * back. start launches it with a plain intent. onCreate sets the layout, the page name and the
 * version text, then bindListeners makes this activity the listener for every row. onClick drops
 * fast repeat taps and then picks the action by view id.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.AgreementActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.BaseInfoUtil;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * Function:关于页面
 */

public class AboutJikeActivity extends BaseActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutJikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_jike);
        trackPage();
        TextView versionName = (TextView) findViewById(R.id.tv_versionName);
        // The version name from BaseInfoUtil fills the %s placeholder, so a version name of 2.1.0
        // appears after the label as "V 2.1.0".
        versionName.setText(String.format("当前版本号：V %s", BaseInfoUtil.getVersionName(this)));
        bindListeners();
    }

    private void trackPage() {
       //添加埋点
        setPageName("B7");
    }

    //为响应事件按钮注册监听事件
    private void bindListeners() {
        // All five rows share this activity as listener, so each id bound here needs a matching
        // case in onClick; without one, the tap passes the double-click check and then does
        // nothing.
        findViewById(R.id.tv_advice).setOnClickListener(this);
        findViewById(R.id.tv_versionInfo).setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_service_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止按钮重复点击
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_advice://热评
                try {
                    // Builds a market: URI for this app's own package; if no installed app handles
                    // it, startActivity throws and the catch shows a toast instead of crashing.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.show(this, "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.tv_versionInfo://版本信息
                Bundle bundle = new Bundle();
                // The front page name reaches the routed screen through SessionManager's bundle,
                // which is filled before SchemeRouter.open is called.
                bundle.putString("front_page", "B7");
                SessionManager.getInstance(this).setBundle(bundle);
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_version_info);
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tv_service_agreement://用户协议
                // The agreement URL is ApiConfig.baseUrl joined with a path from string resources,
                // and the first argument is the page title handed to AgreementActivity.
                AgreementActivity.start(this, "用户协议", ApiConfig.baseUrl + getResources().getString(R.string.user_agreement));
                break;
            case R.id.tv_privacy_agreement://隐私政策
                AgreementActivity.start(this, "隐私政策", ApiConfig.baseUrl + getResources().getString(R.string.privacy_agreement));
                break;
        }
    }
}
