/*
 * Shows an upgrade prompt anchored to the bottom of the screen, with an open button and a close
 * button. When the student is not bound to a parent, tapping open swaps this prompt for an
 * IKnowDialog. Otherwise it asks the server to notify the parent, optionally for one subject,
 * while a progress dialog is shown. The JSON "status" flag of the reply decides between the
 * success and failure event logs, and the failure log also shows a toast.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.baselibrary.utils.ScreenUtils;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

import org.json.JSONObject;

public class PromoteWeakDialog extends DialogFragment implements View.OnClickListener  {

    private static final String TAG = "PromoteWeakDialog";

    protected ImageView openSeniorButton;

    protected ImageView closeButton;

    /**
     * Read from the arguments; -1 is the default when the key is absent and means no particular
     * subject.
     */
    private int subjectBaseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_promote_weak, container, false);
        bindViews(view);
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // bundle even when it holds no subject id.
        subjectBaseId = getArguments().getInt("subjectBaseId", -1);
        openSeniorButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        return view;
    }

    private void bindViews(View view) {
        openSeniorButton = view.findViewById(R.id.open_senior_version);
        closeButton = view.findViewById(R.id.close);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ScreenUtils.getWidth(100, getActivity());
        lp.height = ScreenUtils.getHeight(getActivity());
        // Gravity BOTTOM places the window at the bottom of the screen; the width and height come
        // from ScreenUtils, and the changed params are written back with setAttributes.
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.open_senior_version) {
            // 去开通
            if (!SessionManager.getInstance(getContext()).isBoundToParent()) {
                // 没绑定父母
                dismiss();
                // This dialog is dismissed first and the notice is shown on the activity's
                // fragment manager, so the notice does not depend on this fragment staying
                // attached.
                IKnowDialog dialog = new IKnowDialog();
                dialog.setTitleRes(R.string.prompt);
                dialog.setContentRes(R.string.notify_parent_failed_content);
                dialog.show(getActivity().getSupportFragmentManager(), "NotBindParentDialog");
            } else {
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在给父母发消息");

                // The -1 sentinel becomes null, so the request carries no subject id; the progress
                // dialog is also handed to the client.
                ApiClient2.getInstance().sendParentNotice(subjectBaseId == -1 ? null : subjectBaseId,
                        (BaseActivity) getActivity(), progressDialog, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // A false status goes to the failure path, but the progress dialog and
                            // this dialog are still closed afterwards; a parse error or a missing
                            // "status" key goes to the catch block instead.
                            if (jsonObject.getBoolean("status")) {
                                logNotifySuccess();
                                ToastUtils.show(getContext(), "已通过学伴家长告知你的父母");
                            } else {
                                logNotifyFailure();
                            }
                            DialogUtils.dismissDialog(progressDialog);
                            dismiss();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            logNotifyFailure();
                        }

                    }
                    @Override
                    public void requestFailure(int status) {
                        // On failure the upgrade click event is logged first, and then the failure
                        // event and toast.
                        logUpgradeClick();
                        logNotifyFailure();
                    }
                });
            }
        } else if (viewId == R.id.close) {
            dismiss();
        }
    }

    private void logUpgradeClick() {
        EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.Click,
                "学伴会员介绍页", "点击_本宝宝也要升级", null);
    }

    private void logNotifySuccess() {
        EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.PageView, null,
                "通知成功", null);
    }

    private void logNotifyFailure() {
        EventLogger.getInstance(getActivity()).logEvent(LogConfig.EventType.PageView, null,
                "通知失败", null);

        // Every failure path goes through this method, so each one logs a page-view event and
        // shows the failure toast.
        ToastUtils.show(getActivity(), "消息发送失败");
    }
}
