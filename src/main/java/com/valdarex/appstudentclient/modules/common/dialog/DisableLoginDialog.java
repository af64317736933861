/*
 * A bottom-anchored dialog on the login screen that routes to account-recovery screens.
 * onCreateView makes the window transparent, places it at the bottom with a slide style and wires
 * the entries; the forgot-phone entry is hidden, so in practice only forgot-password can be
 * tapped. A tap logs a click event, stores a bundle with a flag and the current page in
 * SessionManager, opens the recovery route, dismisses and finishes the host activity.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 设置登录时忘记密码和忘记手机号的弹窗
 */
public class DisableLoginDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明，即四个角透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_disable_login, container, false);
        //设置窗口信息
        setupWindow();

        //加载视图
        bindViews(rootView);
        return rootView;
    }

    /**
     * 设置窗口信息
     */
    private void setupWindow() {
        //设置进入动画和方式
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogBottom;
        // The window attributes are edited and written back so the dialog sits at the bottom with
        // a width from ScreenUtils.getGoalWidth, while the dialogBottom style supplies the enter
        // and exit animations.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getGoalWidth(100, getContext());
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * 加载视图
     */
    private void bindViews(View view) {
        view.findViewById(R.id.tv_forget_phone).setOnClickListener(this);
        // Both entries get the listener, but the forgot-phone one is then set GONE, so its branch
        // in onClick is only reached if it is made visible again.
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        //隐藏”忘记手机号“
        view.findViewById(R.id.tv_forget_phone).setVisibility(View.GONE);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Fast repeat taps are ignored so routing and finishing the activity happen once.
        if (Utils.isFastDoubleClick()) return;
        int id = v.getId();
        // The host must be a LoginActivity, since the click log casts to it without a check; the
        // front_page lookup below checks for BaseActivity separately.
        if (id == R.id.tv_forget_phone) {
            //忘记手机号
            LogSystemUtils.getInstance(getActivity()).i(LogEventEnum.Click, ((LoginActivity) getActivity()).getPageInfo(),
                    "忘记手机号", null, "A7-05");
            Bundle bundle = new Bundle();
            // forgetFlag is 0 for the phone path and 1 for the password path; the bundle is stored
            // in SessionManager before routing so it is in place when the next screen opens.
            bundle.putInt("forgetFlag", 0);
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageInfo().getCurPage());
            }
            //给sessionManager赋值为0
            SessionManager.getInstance(getContext()).putBundle(bundle);
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_account, R.string.path_forgot_phone);
            // Dismissing and then finishing the host removes this login screen, so leaving the
            // recovery screen does not return to it.
            dismiss();
            getActivity().finish();
        } else if (id == R.id.tv_forget_password) {
            //忘记密码
            LogSystemUtils.getInstance(getActivity()).i(LogEventEnum.Click, ((LoginActivity) getActivity()).getPageInfo(),
                    "忘记密码", null, "A7-04");
            Bundle bundle = new Bundle();
            bundle.putInt("forgetFlag", 1);
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageInfo().getCurPage());
            }
            //给SessionManager赋值为1
            SessionManager.getInstance(getContext()).putBundle(bundle);
            SchemeRouter.open(getActivity(), R.string.scheme, R.string.host_account, R.string.path_forgot_pwd);
            dismiss();
            getActivity().finish();
        }
    }


}
