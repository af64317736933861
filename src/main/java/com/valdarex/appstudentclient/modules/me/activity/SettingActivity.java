/*
 * Drives a settings screen: initViews finds the two switch icons and the cache label, then
 * setupListeners routes the listed rows to onClick and fills in the layer switch and cache size.
 * Each switch keeps its on/off state as the level of its icon's drawable, 1 on and 0 off, and
 * onClick reads or writes that level alongside the stored setting. The push switch is re-read from
 * NotificationStorageHelper in onResume, so a change made elsewhere shows when the screen comes
 * back. Logging out asks the presenter to unbind push, and either MineView callback then clears
 * notifications, the alias and user data and opens the login page.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MineUnBindBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.activity.AppContext;
import com.valdarex.appstudentclient.modules.wrong.contract.MineFcontract;
import com.valdarex.appstudentclient.modules.wrong.presenter.MineFPresenter;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.CacheUtils;
import com.valdarex.appstudentclient.utils.LockScreenHelper;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.NotificationStorageHelper;

public class SettingActivity extends BaseRxActivity<MineFPresenter> implements View.OnClickListener, MineFcontract.MineView {
    /**
     * Push switch icon; its drawable level mirrors NotificationStorageHelper.isPushEnabled and is
     * set in onResume and after each toggle.
     */
    private ImageView pullSwitchIcon;
    /**
     * Overlay (layer) switch icon; in onClick its drawable level is the only thing checked to
     * decide whether a tap turns the feature on or off.
     */
    private ImageView layerSwitchIcon;
    /**
     * Shows the size string from CacheUtils; after clearing it is overwritten with "0M" rather
     * than measured again.
     */
    private TextView cacheSizeText;

    /**
     * Launches this screen with an explicit Intent that carries no extras.
     */
    public static void start(Context context) {

        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initViews() {
        pullSwitchIcon = findViewById(R.id.iv_pull_switch);
        layerSwitchIcon = findViewById(R.id.iv_layer_switch);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        // Called last so that the icon fields are assigned before setupListeners reads
        // layerSwitchIcon.
        setupListeners();
    }

    protected void setupListeners() {//设置各类监听事件逻辑
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.rl_mine_info).setOnClickListener(this);
        findViewById(R.id.rl_layer_switch).setOnClickListener(this);
        findViewById(R.id.rl_push).setOnClickListener(this);
        findViewById(R.id.tv_loginOut).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_about_fclass).setOnClickListener(this);
        // The layer switch starts from the value in SessionManager; the push switch is set later,
        // in onResume.
        if (SessionManager.getInstance(this).isLayerEnabled()) {
            layerSwitchIcon.getDrawable().setLevel(1);
        } else {
            layerSwitchIcon.getDrawable().setLevel(0);
        }
        // Measuring the cache may throw; on failure the stack trace is printed and the label keeps
        // its layout text.
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views not listed here do nothing.
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;

            case R.id.rl_mine_info:
                // Opens the personal info page through a link built from three string resources:
                // scheme, account host and info path.
                SchemeRouter.open(this,
                        R.string.scheme, R.string.host_account, R.string.path_my_info);
                break;
            case R.id.rl_layer_switch:
                // Level 0 means off, so this branch is an attempt to switch the overlay on.
                if (layerSwitchIcon.getDrawable().getLevel() == 0) {
                    // Turning it on writes the enabled flag and changes the icon here.
                    if (LockScreenHelper.hasOverlayPermission(this)) {
                        LockScreenHelper.setLayerEnabled(this, true);
                        layerSwitchIcon.getDrawable().setLevel(1);
                    } else {
                        // 无悬浮窗权限时提示用户去设置
                        showOverlayPermissionPopup();
                        // The icon stays off; the feature is only enabled on a later tap, once the
                        // permission check passes.
                        layerSwitchIcon.getDrawable().setLevel(0);
                    }
                } else {
                    // Turning the overlay off needs no permission check.
                    LockScreenHelper.setLayerEnabled(this, false);
                    layerSwitchIcon.getDrawable().setLevel(0);
                }
                break;
            case R.id.rl_push:
                // Switching push off asks for confirmation first; switching it on happens at once,
                // with no dialog.
                if (NotificationStorageHelper.isPushEnabled(this)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage("关闭后，将不能再收到消息通知，包含错题下载通知等~")
                            .setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The icon is updated here from the stored value.
                                    NotificationStorageHelper.togglePush(SettingActivity.this);
                                    pullSwitchIcon.getDrawable().setLevel(NotificationStorageHelper.isPushEnabled(SettingActivity.this) ? 1 : 0);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling leaves both the stored push setting and the icon
                                    // unchanged.
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    NotificationStorageHelper.togglePush(this);
                    // togglePush flips the stored value, so the icon is set from a fresh read
                    // instead of being assumed on.
                    pullSwitchIcon.getDrawable().setLevel(NotificationStorageHelper.isPushEnabled(this) ? 1 : 0);
                }
                break;
            case R.id.tv_loginOut:
                // Only starts the unbind; clearing the session and going to login happen in the
                // MineView callbacks showUnbindResult and refreshUnbind.
                presenter.unbindPush();
                break;
            case R.id.rl_clear_cache:
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("确认清除缓存吗？")
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CacheUtils.clearAllCache(SettingActivity.this);
                                // The label is set to "0M" directly instead of calling
                                // getTotalCacheSize again.
                                cacheSizeText.setText("0M");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                break;
            case R.id.rl_about_fclass:
                AboutJikeActivity.start(this);
                break;
        }
    }

    /**
     * Shows a centered popup saying overlay permission is needed, with a button that opens the
     * system overlay permission page and a close icon. While it shows, the activity window is
     * dimmed to half alpha. Both the button and the close icon call dismiss, and the dismiss
     * listener puts alpha back to 1.0, so either way out undoes the dimming.
     */
    public void showOverlayPermissionPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_layer, null);
        Button btnSetting = view.findViewById(R.id.btn_setting);
        ImageView imgClose = view.findViewById(R.id.iv_close);
        // The view is inflated with a null parent, so its size comes from the WRAP_CONTENT values
        // given here.
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DateUtils2.setBackgroundAlpha(this, 0.5f);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // Focusable, so the popup takes input focus, including the Back key, while it is shown.
        popupWindow.setFocusable(true);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first restores the background alpha before the settings page opens.
                popupWindow.dismiss();
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI points the system page at this app's own entry.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 100 marks this request when its result comes back.
                startActivityForResult(intent, 100);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DateUtils2.setBackgroundAlpha(SettingActivity.this, 1.0f);
            }
        });
        // layerSwitchIcon only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centers the popup.
        popupWindow.showAtLocation(layerSwitchIcon, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onResume() {
        // Runs on first display and on every return, such as coming back from the system settings
        // page, so the push icon matches the stored value.
        super.onResume();
        //设置“推送提醒”按钮状态
        if (NotificationStorageHelper.isPushEnabled(this)) {
            pullSwitchIcon.getDrawable().setLevel(1);
        } else {
            pullSwitchIcon.getDrawable().setLevel(0);
        }
    }

    /**
     * 解绑
     */
    @Override
    public void showUnbindResult(MineUnBindBean mineUnBindBean) {
        // Notifications are cleared with the application context; the alias is deleted with
        // sequence number 0.
        JPushInterface.clearAllNotifications(AppContext.appContext);
        JPushInterface.deleteAlias(this,0);
        SessionManager.getInstance(this).clearUserData();
        SchemeRouter.openWithExtras(this, R.string.scheme, R.string.host_account, R.string.path_login, null);
        // Finishing removes this screen, so Back from the login page does not return here.
        finish();
    }

    @Override
    public void refreshUnbind() {
        JPushInterface.clearAllNotifications(AppContext.appContext);
        JPushInterface.deleteAlias(this,0);
        SessionManager.getInstance(this).clearUserData();
        SchemeRouter.openWithExtras(this, R.string.scheme, R.string.host_account, R.string.path_login, null);
        finish();
    }
}
