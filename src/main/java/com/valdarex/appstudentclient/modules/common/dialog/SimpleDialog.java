/*
 * Shows a title, a centred message and two buttons, with all four texts stored as arguments under
 * "a", "b", "c" and "d" so they survive recreation. The left button runs ButtonListener.onCancel
 * and the right one runs onConfirm, each after the dialog is dismissed.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;

/**
 * 通用的DialogFragment
 */

public class SimpleDialog extends DialogFragment {

    /**
     * Generic two-button confirm dialog; the listener lives only in a field, so it is null after
     * recreation and a click then only dismisses.
     */
    private ButtonListener listener;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.content_center)
    TextView mContentCenter;
    @Bind(R.id.leftButton)
    TextView mLeftButton;
    @Bind(R.id.rightButton)
    TextView mRightButton;

    public static SimpleDialog newInstance(String title, String content, String confirmText,String cancelText, ButtonListener listener) {
        SimpleDialog dialog = new SimpleDialog();
        dialog.listener = listener;
        Bundle arguments = new Bundle();
        // The keys map to title, message, confirm text and cancel text; onCreateView reads them
        // back under the same keys.
        arguments.putString("a", title);
        arguments.putString("b", content);
        arguments.putString("c", confirmText);
        arguments.putString("d", cancelText);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View view = getLayoutInflater().inflate(R.layout.dialog_base, null);
        ButterKnife.bind(this, view);

        // The layout has a plain and a centred message view, and this dialog always uses the
        // centred one.
        mContent.setVisibility(View.GONE);
        mContentCenter.setVisibility(View.VISIBLE);

        Bundle arguments = getArguments();
        // Without arguments, as when created by the plain constructor, the views keep the layout's
        // texts.
        if (arguments != null) {
            mTitle.setText(arguments.getString("a"));
            mContentCenter.setText(arguments.getString("b"));
            // The confirm text goes on the right button and the cancel text on the left, matching
            // onConfirm and onCancel below.
            mRightButton.setText(arguments.getString("c"));
            mLeftButton.setText(arguments.getString("d"));
        }

        return view;
    }

    @OnClick({R.id.leftButton, R.id.rightButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.rightButton:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * onCancel has an empty default and package-private access, so only onConfirm must be
     * implemented, and onCancel can be overridden only by subclasses in this package.
     */
    public static abstract class ButtonListener {
        void onCancel(){}
        public abstract void onConfirm();
    }
}
