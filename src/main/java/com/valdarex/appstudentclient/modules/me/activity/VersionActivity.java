/*
 * Shows the version screen: onCreate sets the layout, then fills the version label and wires up
 * the back icon. The label is built with String.format, so version 1.2.0 shows as "示例应用v1.2.0".
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.baselibrary2.utils.Utils;

public class VersionActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        initVersionText();
        initBackButton();
    }

    private void initVersionText() {
        setPageName("C6");
        versionText = findViewById(R.id.tv_version_num);
        versionText.setText(String.format("示例应用v%s", Utils.getVersionNo(this)));
    }

    /**
     * Wires up the back button.
     */
    private void initBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isFastDoubleClick reports as too quick are dropped, so a double tap
        // cannot call onBackPressed twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }
}
