/*
 * Full-screen step of the beginner PK task. It receives the chosen weak point as the "weak" extra,
 * and when the guide image is clicked it passes the point on under the same key to
 * FindPkOpponentActivity. Back presses are consumed while NoviceGuideConfigs.isNoviceGuide is set.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.FindPkOpponentActivity;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.Utils;

public class NoviceGuidePKActivity extends BaseActivity {

    private Weak weak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide_pk);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back is blocked while the novice guide is running
        if (keyCode == KeyEvent.KEYCODE_BACK && NoviceGuideConfigs.isNoviceGuide) {
            // Returning true marks the event as handled, so super never sees it and the activity
            // stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra leaves weak null, and that null is forwarded unchanged.
        weak = (Weak) intent.getSerializableExtra("weak");
    }

    private void jumpToFindPK() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("weak", weak);
        BaseController.jump2Activity(NoviceGuidePKActivity.this, FindPkOpponentActivity.class, bundle, true);
    }

    public void activityClickEvent(View clickView) {
        // Clicks that Utils.isFastDoubleClick flags are ignored, and only the guide_img id acts;
        // other ids fall through the switch.
        if (!Utils.isFastDoubleClick()) {
            switch (clickView.getId()) {
                case R.id.guide_img:
                    jumpToFindPK();
                    break;
            }
        }
    }



}
