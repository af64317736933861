/*
 * Dead-end screen whose confirm button and back icon both lead to onBackPressed. The onBeforeBack
 * override then clears the session and sends the user to the welcome route.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Bundle;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.Utils;

public class BindQQFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_qqfail);
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logout is given an empty bundle, unlike the login screen, which passes the current page as
     * "front_page". Routing uses the scheme, host and path string resources for the welcome
     * screen.
     */
    @Override
    public void onBeforeBack() {
        Bundle bundle = new Bundle();
        SessionManager.getInstance(this).logout(bundle);
        SchemeRouter.route(this, R.string.scheme, R.string.host_welcome, R.string.path_welcome, null, 2);
    }

    @Override
    public void onClick(View view) {
        // Guards against double taps, so logout and routing are not triggered twice.
        if (Utils.isFastDoubleClick()) return;
        int id = view.getId();
        switch (id) {
            case R.id.confirm:
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }

}
