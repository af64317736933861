/*
 * Shows the about page with the running version name and handles its two taps: the title closes
 * the page with a slide transition, and the check-version entry asks UpdateManager to look for a
 * newer release.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.UpdateManager;
import com.valdarex.appstudentclient.utils.Utils;

public class AboutJikeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setWindowP runs before super.onCreate, so whatever it sets on the window is in place
        // before the base activity and the layout are set up.
        setWindowP();
        super.onCreate(savedInstanceState);

        modeName = "关于极课同学";

        setContentView(R.layout.activity_about_jike);

        TextView versionName = (TextView)findViewById(R.id.versionName);
        // The version comes from LogSystemUtils, so a version name of 1.2 shows as "当前版本：V 1.2".
        versionName.setText(String.format("当前版本：V %s", LogSystemUtils.versionName));
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void activityClickEvent(View v) {
        // Taps that Utils.isFastDoubleClick reports as a quick repeat are dropped, so one double
        // tap cannot close the page or start a check twice.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title:
                    finish();
                    break;
                case R.id.checkVersion:
                    checkVersion();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish, so every way of finishing, the title tap
        // included, slides the page out to the right.
        overridePendingTransition(com.valdarex.appstudentclient.R.anim.slide_in_left, com.valdarex.appstudentclient.R.anim.slide_out_right);
    }

    private void checkVersion() {
        UpdateManager.getUpdateManager().checkAppUpdate(this, true);
    }
}
