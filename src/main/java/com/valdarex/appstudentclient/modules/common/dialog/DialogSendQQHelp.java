/*
 * A plain help dialog that inflates its layout without a window title and closes when its
 * acknowledge text is tapped.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * QQ发送帮助弹窗
 */
public class DialogSendQQHelp extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_send_qq_help, container, false);
        // The tap is reported to VdsAgent and then only dismisses; no result is passed back.
        rootView.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return rootView;
    }

}
