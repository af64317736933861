/*
 * A full-screen loading dialog that callers get only through the static helpers, since both
 * constructors are private. A caller usually keeps one field, fills it from show(Context), passes
 * it back into the two-argument show to reuse it, and later hands it to dismiss. The overridden
 * show resizes the window to the screen on every display, and the back key closes it.
 */
package com.valdarex.baselibrary2.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.utils.DeviceUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        this(context, R.style.Dialog_Semipermeable);
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context) {
        LoadingDialog dialog = null;
        // Returns null when the context is not an Activity or the Activity is finishing, so
        // callers must null-check the result.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            dialog.show();
            // GrowingIO instrumentation of the show() call
            boolean tracked = false;
            // The tracked flag makes these checks exclusive: once one matches and reports, the
            // later checks are skipped.
            if (VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
        return dialog;
    }

    /**
     * A null dialog is created through show(Context), which can still return null. A dialog that
     * is already showing comes back untouched, so repeated calls never stack a second one.
     * Example: a call with null creates A, a call with A while it is visible returns A, and after
     * A is dismissed a call with A shows it again.
     */
    public static LoadingDialog show(Context context, LoadingDialog dialog) {
        if (dialog == null) {
            dialog = show(context);
        } else if (!dialog.isShowing()) {
            dialog.show();
            // GrowingIO instrumentation of the show() call
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/fclassroom/baselibrary2/ui/widget/LoadingDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
        return dialog;
    }

    /**
     * Null-safe, so it accepts the field even when show returned null.
     */
    public static void dismiss(LoadingDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show, so the layout exists before show sizes the window.
        setTitle("dialog_loading");
        setContentView(R.layout.dialog_loading);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // The attributes are set after super.show, so they are applied on every show, including
        // re-shows. DeviceUtils supplies index 0 as the width and index 1 as the height.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int[] size = DeviceUtils.getScreenSize();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        window.setWindowAnimations(R.style.Animation_Windows_Alpha);
        window.setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Back dismisses the dialog on key down, and the event still goes on to Dialog's own
        // handling, whose result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
