/*
 * A confirm dialog that shows a formatted prompt and runs one of two optional callbacks before
 * closing. onCreateView inflates the layout, fills the title from the "data" argument and routes
 * both buttons to onClick, which picks the callback by view id.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * dialog_confirm
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 取消按钮
     */
    private BaseCallback cancelCallback;
    /**
     * 准备按钮
     */
    private BaseCallback readyCallback;
    /**
     * 显示title
     */
    private TextView titleView;

    public void setCancelCallback(BaseCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setReadyCallback(BaseCallback readyCallback) {
        this.readyCallback = readyCallback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        initTitle(rootView);
        bindClickListeners(rootView);
        return rootView;
    }

    /**
     * 初始化title
     */
    private void initTitle(View rootView) {
        //设置标题
        titleView = (TextView) rootView.findViewById(R.id.title);
        // The arguments bundle must be set before showing, and its "data" string fills the
        // placeholder of the confirm_content_1 format.
        String subjectName = getArguments().getString("data");
        String format = getResources().getString(R.string.confirm_content_1);
        titleView.setText(String.format(format, subjectName));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.cancle).setOnClickListener(this);
        rootView.findViewById(R.id.ready).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps that come too soon after a previous one, as judged by Utils.isFastDoubleClick, are
        // dropped, so a double tap cannot run a callback twice.
        if (Utils.isFastDoubleClick()) return;
        int id = v.getId();
        // Each branch runs its callback, if set, with a null argument and then dismisses; an unset
        // callback just closes the dialog, and other view ids do nothing.
        if (id == R.id.cancle) {
            if (cancelCallback != null) {
                cancelCallback.callback(null);
            }
            dismiss();
        } else if (id == R.id.ready) {
            if (readyCallback != null) {
                readyCallback.callback(null);
            }
            dismiss();
        }
    }

}
