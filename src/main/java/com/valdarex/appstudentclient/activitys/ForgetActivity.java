/*
 * Hosts the forgot-phone-number and forgot-password flows as steps shown by swapping fragments
 * into one container. The forgetFlag extra picks the start: 0 shows step 1, and any other value
 * shows step 2. The public showStep, resetToPhoneStep and getForgetController let other code move
 * between steps and reach the shared controller, with the title following the step. Login is
 * opened for a result, and the activity unregisters from the event bus when destroyed.
 */
package com.valdarex.appstudentclient.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.fragments.ForgetFragment1;
import com.valdarex.appstudentclient.activitys.fragments.ForgetFragment2;
import com.valdarex.appstudentclient.activitys.fragments.ForgetFragment3;
import com.valdarex.appstudentclient.controller.ForgetController;
import com.valdarex.appstudentclient.util.AppDataManager;
import com.valdarex.appstudentclient.util.EventLogger;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.baselibrary.util.EventBusHelper;
import com.valdarex.loglibrary.LogConfig;

/**
 * 忘记密码页
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private ForgetController forgetController;
    /**
     * Public and set in initForgetState; showStep uses it for every step change.
     */
    public FragmentManager fragmentManager;

    /**
     * Read from the forgetFlag extra with a default of 0; resetToPhoneStep sets it back to 0.
     */
    public int forgetFlag;         // 0 ,忘记手机号。 1，忘记密码
    public String forgetTitle;     // 标题名称
    private TextView titleView;    // 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initForgetState must run before initViews, which reads forgetFlag and uses
        // fragmentManager through showStep.
        setContentView(R.layout.activity_forget_phone_num);

        // 初始化必要状态
        initForgetState();
        // 绑定视图
        initViews();
        // 绑定返回按钮
        bindBackButton();
        // 打点 - 忘记密码
        logPageViewIfPhoneStep();
    }

    /**
     * 打点 - 忘记密码页
     */
    private void logPageViewIfPhoneStep() {
        // Only flag 1 is logged; flag 0 and any other value log nothing.
        if (forgetFlag == 1) {
            EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView,
                    "忘记密码页",
                    "查看_忘记密码页",
                    null);
        }
    }

    /**
     * 初始化必要状态
     */
    private void initForgetState() {
        forgetController = new ForgetController(this);
        fragmentManager = getSupportFragmentManager();
        forgetFlag = getIntParam("forgetFlag", 0);
    }

    /**
     * 绑定视图
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        setFrontPage(getStringParam("front_page"));

        // 初始化标题，默认显示第一步
        if (forgetFlag == 0) {
            // Flag 0 starts at step 1; any other flag starts the password flow at step 2.
            setPageName("忘记手机号");
            titleView.setText("忘记手机号");
            showStep(1);
        } else {
            setPageName("忘记密码");
            titleView.setText("忘记密码");
            showStep(2);
        }
    }

    /**
     * Switches to the phone-number flow at step 1; the page name set in initViews is left
     * unchanged.
     */
    public void resetToPhoneStep() {
        forgetFlag = 0;
        titleView.setText("忘记手机号");
        showStep(1);
    }

    /**
     * 绑定返回按钮
     */
    private void bindBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    /**
     * Returns the controller built in initForgetState, which is null before onCreate.
     */
    public ForgetController getForgetController() {
        return forgetController;
    }

    /**
     * 展示第step步
     *
     * @param step 第step步
     */
    public void showStep(int step) {

        // 根据步骤，加载不同的显示Fragment
        switch (step) {
            // Each step replaces whatever fragment is in R.id.content with a new instance.
            case 1:
                fragmentManager.beginTransaction().replace(R.id.content, new ForgetFragment1()).commit();
                break;
            case 2:
                fragmentManager.beginTransaction().replace(R.id.content, new ForgetFragment2()).commit();
                break;
            case 3:
                // Only step 3 changes the title; steps 1 and 2 keep the current one, and other
                // values do nothing.
                titleView.setText("设置新密码");
                fragmentManager.beginTransaction().replace(R.id.content, new ForgetFragment3()).commit();
                break;
            default:
                break;
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v 被点击控件
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.icon_back) {
            goBack();
        }
    }

    /**
     * 跳转登录页
     */
    @Override
    public void goToLogin() {
        Bundle extra = new Bundle();
        extra.putString("front_page", getPageName());
        AppDataManager.getInstance((Context) this).putExtras(extra);
        // Login is opened for a result with request code 1, and the caller page name goes through
        // AppDataManager extras.
        SchemeRouter.openPageForResult(this, R.string.scheme, R.string.host_account, R.string.path_login, null, 1);
    }


    /**
     * 注销事件监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the shared event bus after the base teardown.
        EventBusHelper.getInstance(this).getBus().unregister(this);
    }

}
