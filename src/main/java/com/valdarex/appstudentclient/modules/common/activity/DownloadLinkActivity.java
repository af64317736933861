/*
 * Shows a download link carried in a push payload and copies it to the clipboard when the button
 * is pressed. It fills the layout and initViews hooks of BaseRxActivity: the status bar is styled,
 * the link is read from the intent, and the click listeners are bound.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.jpush.PushBodyEntity;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.utils.ClipboardUtils;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DownloadLinkActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * 下载
     */
    private Button downloadButton;
    /**
     * 链接
     */
    private TextView urlText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_link;
    }

    @Override
    protected void initViews() {
        // On API 23 and above the status bar gets dark icons and a white background; older
        // versions keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //更改状态栏图标和文字颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //更改状态栏背景颜色
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0);
        }

        // The back icon gets its listener here, while the download button gets its listener in
        // bindListeners; both go to the same onClick.
        findViewById(R.id.icon_back).setOnClickListener(this);
        downloadButton = (Button) findViewById(R.id.btn_download);
        urlText = (TextView) findViewById(R.id.tv_url);
        //设置 下载链接
        showDownloadUrl();
        //绑定监听器
        bindListeners();
    }

    /**
     * 显示下载链接
     */
    protected void showDownloadUrl() {
        // The payload is read from the "Serializable" extra. If it or its URL is null, the text
        // view keeps whatever the layout set.
        PushBodyEntity pushBody = (PushBodyEntity) getIntent().getSerializableExtra("Serializable");
        if (pushBody != null) {
            if (pushBody.getData() != null && pushBody.getData().getDownloadUrl() != null) {
                String downloadUrl = pushBody.getData().getDownloadUrl();
                urlText.setText(downloadUrl);
            }
        }

    }

    /**
     * 绑定监听器
     */
    protected void bindListeners() {
        downloadButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.btn_download:
                // Copies the trimmed text currently shown, which is the layout default when no URL
                // was set.
                ClipboardUtils.copy(DownloadLinkActivity.this, urlText.getText().toString().trim());
                ToastUtils2.show(DownloadLinkActivity.this, "下载链接复制完成");
                break;
            default:
                break;
        }
    }

}
