/*
 * Launch screen that gates startup on storage permission. onCreate styles the status bar, creates
 * the controller, starts the network-state service, and then either proceeds or asks for
 * permissions. Each path that finds both storage permissions granted (at start, in
 * onPermissionsGranted, or on return from the settings screen) calls enterAfterDelay. That method
 * records the screen resolution and, after two seconds, has the controller check the access token.
 * If storage is still missing after a denial, a settings dialog appears, and its cancel button
 * closes the activity.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.contract.MainActivityController;
import com.valdarex.appstudentclient.net.state.NetworkStateService;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.enums.LogLevel;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面
 */
@SuppressWarnings("all")
public class MainActivity extends BaseActivity
{
    /**
     * Every permission check in this class tests only these two, so they alone decide whether
     * startup continues.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This is the set actually requested: the storage pair plus phone state. The user is also
     * asked for phone-state access, but declining only that one still lets startup continue.
     */
    private static final String[] phonePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Created in onCreate before any permission path can run, so it is already set when the
     * delayed checkAccessToken call fires.
     */
    private MainActivityController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag, which gives dark icons on a light bar, exists only from API
        // 23. Older versions keep the system's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        }

        presenter = new MainActivityController(this);

        // A failed service start is only printed, so startup goes on without the network-state
        // service.
        try
        {
            startService(new Intent(MainActivity.this, NetworkStateService.class));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (EasyPermissions.hasPermissions(this, storagePermissions))
        {
            // 已经申请过权限，做想做的事
            enterAfterDelay();
        }
        else
        {
            // 110 identifies this request. EasyPermissions uses the rationale and button strings
            // if it must explain why the permissions are needed.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_external_storage), R.string.agree, R.string.cancle, 110, phonePermissions);
        }

        // 应用启动
        LogSystemUtils.getInstance(this).writeEventString(LogLevel.Info, "jk_start", "导航", "L0", "APP启动", "L0-04", null);
    }

    /**
     * 延时执行后续处理
     */
    private void enterAfterDelay() {
        // 采集设备信息
        logResolution();
        // presenter.checkAccessToken() runs 2000 ms after the screen metrics are recorded, for example the
        // delay after the grant.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the main thread, so this runs there, two seconds
                // after enterAfterDelay was called.
                presenter.checkAccessToken();
            }
        }, 2000);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // This callback also fires when only some permissions are denied. The dialog appears only
        // while a storage permission is still missing, so denying phone state alone does not stop
        // startup.
        if (!EasyPermissions.hasPermissions(this, storagePermissions))
        {
            // The positive button opens the system settings screen, and the return is delivered to
            // onActivityResult with the request code set below. Cancel shows the rationale as a
            // toast and finishes this activity.
            AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(this,
                    getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            ToastUtils2.show(MainActivity.this, getString(R.string.rationale_ask_again));
                            finish();
                        }
                    })
                    .setRequestCode(0x7D)
                    .build();
            settingsDialog.show();
            // GrowingIO 埋点：上报对话框展示
            boolean tracked = false;
            // VdsAgent decides which of Dialog, Toast, TimePickerDialog or PopupMenu matches
            // AppSettingsDialog.show. The tracked flag stops the chain after the first match, so
            // at most one show event is reported.
            if (VdsAgent.isRightClass("pub/devrel/easypermissions/AppSettingsDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) settingsDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("pub/devrel/easypermissions/AppSettingsDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) settingsDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("pub/devrel/easypermissions/AppSettingsDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) settingsDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("pub/devrel/easypermissions/AppSettingsDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) settingsDialog);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Uses the same storage-only test as onCreate: a grant of phone state alone, with storage
        // still denied, does nothing here.
        if (EasyPermissions.hasPermissions(this, storagePermissions))
        {
            // 已经申请过权限，做想做的事
            enterAfterDelay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen the settings dialog opened: storage is checked again as at start.
        if (requestCode == 0x7D)
        {
            if (EasyPermissions.hasPermissions(this, storagePermissions))
            {
                enterAfterDelay();
            }
            else
            {
                // Storage is still missing after visiting settings, so the same request is made
                // again, restarting the grant and deny cycle.
                EasyPermissions.requestPermissions(this,
                        getString(R.string.rationale_external_storage), R.string.agree, R.string.cancle, 110, phonePermissions);
            }
        }
    }

    /**
     * 获取一些信息
     */
    private void logResolution()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored as width*height in pixels; for example, a 1080 by 1920 display gives "1080*1920".
        LogSystemUtils.getInstance(this).setResolution(dm.widthPixels + "*" + dm.heightPixels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this activity, so their responses don't reach a
        // destroyed screen.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }
}
