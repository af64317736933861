/*
 * Shows a full-width dialog pinned to the bottom of the screen with two tappable views. Each
 * stores a Bundle in AppDataManager holding a forgetFlag (0 for the phone view, 1 for the password
 * view) and, where available, the host page name. It then routes through SchemeRouter to the
 * matching account path, dismisses the dialog and finishes the host activity. Only the phone
 * option also logs a click event.
 */
package com.valdarex.appstudentclient.activitys.dialog;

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
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.manager.AppDataManager;
import com.valdarex.appstudentclient.manager.EventLogger;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ScreenUtils;
import com.valdarex.loglibrary.LogConfig;

public class DisableLoginDialog extends DialogFragment implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_disable_login, container, false);

        configureWindow();
        bindClickListeners(view);

        return view;
    }

    private void configureWindow() {
        // The animation style is written into the live attributes object. That same object is
        // fetched again, given bottom gravity and full width, and applied with setAttributes so
        // all three settings take effect together.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogBottom;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The width is 100 percent of the screen width as ScreenUtils computes it.
        params.width = ScreenUtils.getWidthByPercent(100, getContext());
        getDialog().getWindow().setAttributes(params);
    }

    private void bindClickListeners(View contentView) {
        contentView.findViewById(R.id.tv_forget_phone).setOnClickListener(this);
        contentView.findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after an earlier one are dropped, so the bundle save, the
        // navigation and finish() do not run twice.
        if (ClickUtils.isFastClick())
            return;

        int id = view.getId();

        if (id == R.id.tv_forget_phone) {
            // A NullPointerException raised while logging is caught and printed, so a logging
            // failure does not stop the navigation that follows.
            try {
                EventLogger.getInstance(getActivity()).logEvent(
                        LogConfig.EventType.Click,
                        "登录页",
                        "点击_忘记手机号",
                        null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // 忘记手机号
            Bundle bundle = new Bundle();
            // A forgetFlag of 0 here and 1 in the password branch is what tells the two cases
            // apart in the saved Bundle.
            bundle.putInt("forgetFlag", 0);
            // front_page is added only when the host is a BaseActivity. Otherwise the Bundle
            // carries the flag alone.
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            // The Bundle is stored before navigation starts, so it is already in AppDataManager
            // when the routed screen opens.
            AppDataManager.getInstance(getContext()).saveBundle(bundle);

            SchemeRouter.navigate(
                    this.getActivity(), R.string.scheme, R.string.host_account, R.string.path_forgot_phone
            );

            this.dismiss();
            // Finishing the host activity removes it from the back stack, so leaving the routed
            // screen does not return to this page.
            getActivity().finish();

        } else if (id == R.id.tv_forget_password) {
            // 忘记密码
            Bundle bundle = new Bundle();
            // The password branch mirrors the phone branch with a flag of 1, but it logs no click
            // event.
            bundle.putInt("forgetFlag", 1);
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            AppDataManager.getInstance(getContext()).saveBundle(bundle);

            SchemeRouter.navigate(
                    this.getActivity(), R.string.scheme, R.string.host_account, R.string.path_forgot_pwd
            );

            this.dismiss();
            getActivity().finish();
        }
    }
}
