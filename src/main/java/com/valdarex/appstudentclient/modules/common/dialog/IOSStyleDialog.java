/*
 * Every setter writes into one AlertDialog.Builder, and show() builds and displays a dialog from
 * what was set so far.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Title, message, "取消" and "确定"; the confirm listener runs on "确定".
 */
public class IOSStyleDialog {
    private final AlertDialog.Builder builder;

    public IOSStyleDialog(Context context) {
        // The cancel button has no listener; AlertDialog still closes the dialog when it is
        // tapped.
        builder = new AlertDialog.Builder(context).setNegativeButton("取消", null);
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    public void setMessageText(String message) {
        builder.setMessage(message);
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton("确定", listener);
    }

    public void show() {
        builder.show();
    }
}
