/*
 * Confirmation dialog whose title is the confirm_content_1 format string filled with the "data"
 * argument. Its cancel and ready buttons each invoke an optional callback and then dismiss.
 * Arguments must be set before the view is created, and callbacks before a button is tapped.
 */
package com.valdarex.appstudentclient.activitys.dialog;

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
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.baselibrary.utils.ClickUtils;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    private TextView titleView;
    private ResultCallback readyCallback;
    private ResultCallback cancelCallback;

    public ResultCallback getReadyCallback() {
        return readyCallback;
    }

    public void setReadyCallback(ResultCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    public ResultCallback getCancelCallback() {
        return cancelCallback;
    }

    public void setCancelCallback(ResultCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated without attaching to the container; the returned view is placed into the dialog
        // by DialogFragment.
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        initViews(view);
        bindClickListeners(view);
        return view;
    }
    private void initViews(View view) {

        titleView = (TextView) view.findViewById(R.id.title);
        // getArguments() must be non-null here; a missing "data" key gives null, which is passed
        // to String.format as is.
        String cate = getArguments().getString("data");
        String content = getResources().getString(R.string.confirm_content_1);
        titleView.setText(String.format(content, cate));
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.cancle).setOnClickListener(this);
        view.findViewById(R.id.ready).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so a callback cannot fire twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.cancle) {
            // Callbacks are optional and run before dismiss, so they still see the dialog
            // attached.
            if (cancelCallback != null) {
                cancelCallback.callBack(null);
            }
            dismiss();
        } else if (id == R.id.ready) {
            // The ready path mirrors cancel: the callback, if any, runs first and the dialog then
            // closes.
            if (readyCallback != null) {
                readyCallback.callBack(null);
            }

            dismiss();
        }
    }
}
