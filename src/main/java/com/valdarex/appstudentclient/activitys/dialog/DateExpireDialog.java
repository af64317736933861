/*
 * Shows a title-less dialog on a transparent window background with a single wired control, the
 * negative button. Tapping that button reports to the caller through an optional ResultCallback
 * with a null result. The dialog does not dismiss itself.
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

public class DateExpireDialog extends DialogFragment implements View.OnClickListener {
    private TextView negativeButton;// 取消按钮
    private ResultCallback callback;// 取消按钮回调

    /**
     * The field is read only when a click arrives, so the callback may be set before or after the
     * view exists. If it is null, a tap does nothing.
     */
    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is inflated and returned, because window
        // features must be set before the dialog's content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_date_expire, container, false);

        initViews(view);
        setListener();

        return view;
    }

    private void initViews(View view) {
        this.negativeButton = (TextView) view.findViewById(R.id.negative);
    }

    private void setListener() {
        this.negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops taps that come too soon after an earlier one, so the
        // callback cannot fire twice for one double tap.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.negative:
                if (this.callback != null) {
                    this.callback.callBack(null);
                }
                break;
        }
    }
}
