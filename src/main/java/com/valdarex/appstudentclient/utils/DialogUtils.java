/*
 * Builds Android dialogs in the LoginProgressDialog style: text dialogs, progress dialogs from the
 * dialog_login_progress layout, and LoadingDialog instances that can carry a message. The static
 * factories take a Context on each call; the instance form keeps one Context and is created by
 * getInstance or with, both of which return a new object on every call. Callers show the returned
 * dialog themselves and close it with closeDialog or one of its aliases.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.LoadingDialog;

public class DialogUtils {
    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    public static DialogUtils with(Context context) {
        return new DialogUtils(context);
    }

    /**
     * 带提示文字的loading Dialog
     */
    public LoadingDialog createLoadingDialog(String tips) {
        return getLoadingDialog(context).withMessage(tips);
    }

    /**
     * Alias of createLoadingDialog(String); both use the Context stored in this instance.
     */
    public LoadingDialog createLoading(String tips) {
        return createLoadingDialog(tips);
    }

    /**
     * Static form with no message; the dialog is non-cancelable, as in getLoadingDialog.
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        return getLoadingDialog(context);
    }

    /**
     * 自定义Dialog
     */
    public static Dialog getTextDialog(Context context, String textString) {
        Dialog dialog = new Dialog(context, R.style.LoginProgressDialog);
        dialog.setContentView(R.layout.dialog_text);
        // findViewById searches the content view set on the line above, so these two steps must
        // stay in this order or the lookup finds nothing.
        TextView progressText = (TextView) dialog.findViewById(R.id.dialog_text);
        progressText.setText(textString);
        return dialog;
    }

    /**
     * 自定义Dialog
     */
    public static Dialog getTextDialog(Context context, int stringId) {
        Dialog dialog = new Dialog(context, R.style.LoginProgressDialog);
        dialog.setContentView(R.layout.dialog_text);
        TextView progressText = (TextView) dialog.findViewById(R.id.dialog_text);
        // stringId must name a string resource; getString throws if no resource has that id.
        progressText.setText(context.getResources().getString(stringId));
        return dialog;
    }
    /**
     * 自定义loading Dialog
     */
    public static Dialog getProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoginProgressDialog);
        // Only this message-less progress dialog is made non-cancelable; the overloads that take a
        // message keep the default, so Back can dismiss them.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_login_progress);
        return dialog;
    }
    /**
     * 自定义loading Dialog
     */
    public static LoadingDialog getLoadingDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.LoginProgressDialog);
        // Non-cancelable, so neither Back nor a touch outside closes it; only a dismiss call does.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 自定义loading Dialog
     */
    public static Dialog getProgressDialog(Context context, String messageString) {
        Dialog dialog = new Dialog(context, R.style.LoginProgressDialog);
        dialog.setContentView(R.layout.dialog_login_progress);
        // The message overloads write to dialog_progress_tv in the progress layout, not to the
        // dialog_text view used by getTextDialog.
        TextView progressText = (TextView) dialog.findViewById(R.id.dialog_progress_tv);
        progressText.setText(messageString);
        return dialog;
    }

    /**
     * 自定义loading Dialog
     */
    public static Dialog getProgressDialog(Context context, int stringId) {
        Dialog dialog = new Dialog(context, R.style.LoginProgressDialog);
        dialog.setContentView(R.layout.dialog_login_progress);
        TextView progressText = (TextView) dialog.findViewById(R.id.dialog_progress_tv);
        progressText.setText(context.getResources().getString(stringId));
        return dialog;
    }

    /**
     * 关闭dialog
     */
    public static void dismiss(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void closeDialog(Dialog dialog){
         // Accepts null or a dialog that is already hidden and does nothing in those cases, so it
         // can be called more than once on the same dialog.
         if (dialog!=null&&dialog.isShowing()) {
             dialog.dismiss();
         }
    }
}
