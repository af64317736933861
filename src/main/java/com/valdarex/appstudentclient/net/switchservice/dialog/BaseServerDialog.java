/*
 * Shows a dialog listing server environments and, on a tap, switches the app to the chosen one and
 * then ends the process. Subclasses supply the displayed labels and decide where the chosen
 * environment key is stored. The constructor builds the list view and adapter once. show() creates
 * the AlertDialog on first use and reuses it after that. Each tap maps a label to a key, calls
 * setServerUrl, dismisses the dialog, shows a toast and exits the process after two seconds.
 */
package com.valdarex.appstudentclient.net.switchservice.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServerDialog {

    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private LinearLayout layout;
    private List<String> serverList;
    private RecyclerView recyclerView;

    /**
     * 设置服务地址
     *
     * @param url
     */
    protected abstract void setServerUrl(String url);

    /**
     * 获取默认的请求列表
     *
     * @return
     */
    protected abstract List<String> defaultServerUrlList();

    public BaseServerDialog(final Activity context) {
        builder = new AlertDialog.Builder(context);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_base_server, null);
        recyclerView = (RecyclerView) layout.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        serverList = new ArrayList<>();
        // This abstract call runs inside the base constructor, before the subclass constructor
        // body runs. An implementation must therefore not rely on subclass fields.
        serverList.addAll(defaultServerUrlList());

        ServerDialogAdapter adapter = new ServerDialogAdapter(serverList, new ServerDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Labels are matched exactly: "开发" maps to "develop" and "正式" maps to "release". A
                // label with no matching case stores nothing, but the dialog still closes and the
                // process still exits.
                switch (data) {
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
                dismiss();
                Toast.makeText(context, "设置更换地址成功,结束应用请重新开启", Toast.LENGTH_SHORT).show();
                // The exit runs on a separate thread after a 2000 ms sleep, so the toast can
                // appear first. If the sleep is interrupted, the exit is skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);

                            // Ending the process is how the new key takes effect; the toast asks
                            // the user to start the app again.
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
        // The dialog is built once. Later calls only show it again.
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // The content view is set on the window after show() and is replaced on every call.
        dialog.getWindow().setContentView(layout);
        // Clearing these flags lets the dialog window take focus and input-method input, and the
        // soft keyboard is then requested to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
