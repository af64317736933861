/*
 * Shows a dialog that lists server environments supplied by a subclass. When one is tapped, it
 * hands a matching key to the subclass, dismisses the dialog, shows a toast and ends the process
 * two seconds later, so the choice takes effect on the next launch. The constructor builds the
 * list view and adapter. show() creates the dialog lazily and installs the inflated layout into
 * its window after showing it. Subclasses supply the labels through defaultServerUrlList() and
 * store the key in setServerUrl().
 */
package com.valdarex.appstudentclient.net.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServerDialog {

    private AlertDialog.Builder builder;
    //对话框
    private AlertDialog dialog;
    //对话框布局
    private LinearLayout layout;

    // 服务器地址列表（由defaultServerUrlList初始化）
    private List<String> serverList;

    private RecyclerView recyclerView;

    public BaseServerDialog(final Activity context) {

        builder = new AlertDialog.Builder(context);

        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_base_server, null);
        recyclerView = (RecyclerView) layout.findViewById(R.id.rv);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // defaultServerUrlList() is called from this constructor, before any subclass constructor
        // body runs, so an override must not read fields that the subclass sets itself.
        serverList = new ArrayList<>();
        serverList.addAll(defaultServerUrlList());

        ServerDialogAdapter adapter = new ServerDialogAdapter(serverList, new ServerDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String url) {
                // Maps the tapped label to a key; for example, 预发布 becomes debug_uat. A label
                // outside these four cases stores nothing, yet the dialog still closes and the
                // process still exits.
                switch (url) {
                    case "开发":
                        setServerUrl("develop");
                        break;
                    case "测试":
                        setServerUrl("debug");
                        break;
                    case "预发布":
                        setServerUrl("debug_uat");
                        break;
                    case "正式":
                        setServerUrl("release");
                        break;
                }

                BaseServerDialog.this.dismiss();

                Toast toast = Toast.makeText(context,"设置更换地址成功,结束应用请重新开启",Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                // 延时后结束进程，重新开启后使用新地址
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The 2000 ms pause leaves time for the toast before System.exit(0) ends
                        // the process. If the thread is interrupted, the exit is skipped and the
                        // app keeps running with the old address.
                        try {
                            Thread.sleep(2000);
                            System.exit(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        // The dialog is built once and reused on later calls, and touching outside it does not
        // close it.
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
        // The handled flag lets at most one of the VdsAgent branches below run.
        boolean handled = false;
        if (VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        // The layout goes into the window only after show(), because AlertDialog sets up its own
        // content when first shown and would replace a view set earlier. Clearing the flags and
        // setting SOFT_INPUT_STATE_VISIBLE let the window take focus and ask for the soft
        // keyboard.
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 默认服务器地址列表
     *
     * @return
     */
    protected abstract List<String> defaultServerUrlList();

    /**
     * 选择某个服务器地址
     *
     * @param url
     */
    protected abstract void setServerUrl(String url);
}
