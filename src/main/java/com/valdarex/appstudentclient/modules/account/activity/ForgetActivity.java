/*
 * Runs a forgot-phone-number / forgot-password flow by swapping three fragments into one
 * R.id.content container. The forgetFlag extra chooses where the flow starts: 0 opens step 1 under
 * the forgot-phone title, and any other value opens step 2 under the forgot-password title. Step 3
 * also changes the title to the new-password text. One controller is built at creation and handed
 * out through getPresenter. Leaving the page records the current page as front_page and routes to
 * login.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.fragment.ForgetFragment1;
import com.valdarex.appstudentclient.modules.account.fragment.ForgetFragment2;
import com.valdarex.appstudentclient.modules.account.fragment.ForgetFragment3;
import com.valdarex.appstudentclient.modules.account.controllers.ForgetActivityController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * 忘记密码页面
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    public FragmentManager fragmentManager;
    public int flag = 0; // 0：忘记手机号，其他：忘记密码
    private TextView titleView;
    private ForgetActivityController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_phone_num);
        getExtras();
        initViews();
        initListeners();
    }

    /**
     * Creates the controller and fragment manager and reads forgetFlag. This must run before
     * initViews, because switchStep needs both fragmentManager and flag.
     */
    private void getExtras() {
        presenter = new ForgetActivityController(this);
        fragmentManager = getSupportFragmentManager();
        flag = getIntParam("forgetFlag", 0);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        // flag 0 starts at step 1. Every other value, including 1 from the login page, skips
        // straight to step 2.
        if (flag == 0) {
            titleView.setText("忘记手机号");
            switchStep(1);
        } else {
            titleView.setText("忘记密码");
            switchStep(2);
        }
    }

    /**
     * flag is reset to 0 as well as the view. A later switchStep(2) then passes true to
     * setFromAccount, just as when the page was opened with forgetFlag 0.
     */
    public void resetToPhoneStep() {
        flag = 0;
        titleView.setText("忘记手机号");
        switchStep(1);
    }

    private void initListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    public ForgetActivityController getPresenter() {
        return presenter;
    }

    /**
     * Each step replaces whatever fragment is in R.id.content, so there is no back stack between
     * steps. A step number other than 1, 2 or 3 does nothing.
     */
    public void switchStep(int step) {
        switch (step) {
            case 1:
                fragmentManager.beginTransaction().replace(R.id.content, new ForgetFragment1()).commit();
                break;
            case 2:
                ForgetFragment2 f = new ForgetFragment2();
                // setFromAccount gets true exactly when flag is 0, which marks the forgot-phone
                // branch.
                f.setFromAccount(flag == 0 ? true : false);
                fragmentManager.beginTransaction().replace(R.id.content, f).commit();
                break;
            case 3:
                // Only step 3 changes the title. Steps 1 and 2 keep the title set by initViews or
                // resetToPhoneStep.
                titleView.setText("设置新密码");
                fragmentManager.beginTransaction().replace(R.id.content, new ForgetFragment3()).commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap that comes too soon after the first is dropped, so back cannot fire twice.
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
    public void onBeforeBack() {
        // The page name goes into SessionManager extras before routing, so the login page can see
        // where the user came from.
        Bundle extras = new Bundle();
        extras.putString("front_page", getPageInfo().getCurPage());
        SessionManager.getInstance(this).putExtras(extras);
        // 登录
        SchemeRouter.openWithFlags(this, R.string.scheme, R.string.host_account, R.string.path_login, null, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any HTTP requests still queued under this activity as their tag, so no response
        // arrives after the page is gone.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

}
