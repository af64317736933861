/*
 * Initialises local storage and the third-party SDKs at process start, then tracks foreground and
 * background transitions through one ActivityLifecycleCallbacks. A count of started minus stopped
 * activities detects when the app goes to the background. Returning to the foreground outside
 * MainActivity runs the startup checks, a server-time sync and a wake log event, and restarts the
 * idle timer. The static idle Timer shows a non-cancelable dialog on the top activity two hours
 * after it was last started, unless the gesture lock is enabled when it fires. startIdleTimer and
 * cancelIdleTimer share the static timer, task, topActivity and dialog fields.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;
import com.blankj.utilcode.util.Utils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SystemTimeBean;
import com.valdarex.appstudentclient.modules.fclogsystem.LogService;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.me.activity.SettingActivity;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.net.api.ApiClient;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.CallbackRegistry;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.LockScreenHelper;
import com.valdarex.appstudentclient.utils.ManifestMetaUtils;
import com.valdarex.appstudentclient.utils.QiyuInitCallback;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogLevel;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.youdao.sdk.app.YouDaoApplication;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppContext extends Application {
    /**
     * Static application context, set first in onCreate so that later callbacks can use it.
     */
    public static Context appContext;
    private static AppContext instance = null;
    /**
     * Shared by startIdleTimer and cancelIdleTimer. At most one timer and one task are pending,
     * because each start cancels the previous pair.
     */
    private static Timer idleTimer;
    private static TimerTask idleTimerTask;
    /**
     * Refreshed from ActivityStack whenever the idle dialog is built or its setting button
     * navigates. The dialog's click handlers read it.
     */
    private static Activity topActivity;
    /**
     * Held statically so that the dialog's own button listeners can cancel it.
     */
    private static Dialog timeoutDialog;
    /**
     * Counts calls of the startup-check callback. It is reset to 0 each time startStartupChecks
     * runs.
     */
    int retryCount = 0;
    /**
     * True from the moment the startup checks run until the app goes to the background. This stops
     * switches between activities in the foreground from repeating the checks.
     */
    private boolean skipStartCheck = false;
    /**
     * Started minus stopped activities. Reaching 0 in onActivityStopped means no activity of the
     * app is visible.
     */
    private int activeActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        String channel = ManifestMetaUtils.getMetaData(this, "APP_CHANNEL");
        initNetwork();
        Utils.init(this);
        GrowingIO.startWithConfiguration(this,
                new Configuration()
                        .trackAllFragments()
                        .setChannel(channel));
        // ApiConfig is initialised before uploadLogs and before any later syncServerTime call,
        // because both read its hosts.
        ApiConfig.init(this);
        Hawk.init(this).build();
        initYoudaoSdk();
        // 七鱼sdk初始化
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", createYsfOptions(), new QiyuInitCallback(this));
        // 上传日志
        uploadLogs();
        // 注册全局生命周期回调
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // 设置开启日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);

        // Records the current date in the session at every process start.
        SessionManager.getInstance(this).setCurrentDate(DateUtils2.getCurrentDate());

        // 初始化扫码sdk
        ZXingLibrary.initDisplayOpinion(this);
        // When the gesture lock is enabled the idle timer is not started here. The timer task also
        // checks the lock again when it fires.
        if (!SessionManager.getInstance(this).isLockEnabled()) {
            // 开启待机定时器
            startIdleTimer();
        }
    }

    private void uploadLogs() {
        // The upload URL joins ApiConfig.logHost with the uploadPointData string resource.
        LogService.getInstance();
        LogService.uploadAllLog(this, ApiConfig.logHost + StringUtils.getStringByResId(this, R.string.uploadPointData));
    }

    private void initNetwork() {
        NetService.init(this);
    }

    private void initYoudaoSdk() {
        YouDaoApplication.init(this, "YOUR_YOUDAO_APP_KEY");
    }

    /**
     * 支持多dex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        // Otherwise those classes fail to load on devices without native multidex support.
        MultiDex.install(this);
    }

    private YSFOptions createYsfOptions() {
        // Qiyu options with a default status bar notification config. Nothing else is customised.
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }


    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(final Activity activity) {
            // app从后台唤醒
            if (!skipStartCheck && activity.getClass() != MainActivity.class) {
                // This block runs when an activity other than MainActivity starts while
                // skipStartCheck is false, for example on return from the background.
                // startStartupChecks sets the flag, so the block runs once per foreground session.
                startStartupChecks();
                // 同步系统时间
                syncServerTime();
                // 使用日志打点功能，记录APP唤醒事件
                LogSystemUtils.getInstance(instance)
                        .writeEventString(LogLevel.Info, "jk_start", "导航", "L0", "APP唤醒", "L0-05", null);
                // 开启待机定时器
                startIdleTimer();
            }

            // Paired with the decrement in onActivityStopped. A new activity starts before the old
            // one stops, so the count briefly reaches 2 and moving between activities never hits
            // 0.
            activeActivityCount++;

            // The lock check is posted to a Handler 100 ms later, so it runs after this start
            // callback has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 判断是否需要处理手势锁
                    if (SessionManager.getInstance(activity).isLockEnabled()) {
                        LockScreenHelper.checkLock(activity);
                    }
                }
            }, 100);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activeActivityCount--;

            // isChangingConfigurations keeps rotation, where the activity stops and is recreated,
            // from counting as going to the background.
            if (activeActivityCount == 0 && !activity.isChangingConfigurations()) {
                // 程序挂起时
                cancelIdleTimer();

                // A finishing activity is not recorded, because it will not exist when the app
                // comes back.
                if (!activity.isFinishing()) {
                    // 记录进入挂起状态前的 activity
                    LockScreenHelper.recordActivity(activity, true);
                }

                // Clearing the flag makes the next qualifying activity start, after the return to
                // the foreground, rerun the startup checks.
                skipStartCheck = false;
                // 使用日志打点功能，记录APP挂起事件
                LogSystemUtils.getInstance(instance)
                        .writeEventString(LogLevel.Info, "jk_sleep", "导航", "L0", "APP挂起", "L0-06", null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void startStartupChecks() {
        // 启动检测，回调最多重新注册到第3次
        skipStartCheck = true;
        // The first callback call sets retryCount to 1 and re-registers. The second sets it to 2
        // and re-registers. The third sets it to 3 and returns, so the callback is registered
        // three times in all.
        retryCount = 0;
        BaseCallback callback = new BaseCallback() {
            @Override
            public void callback(Object obj) {
                retryCount++;

                if (retryCount >= 3) {
                    return;
                }

                CallbackRegistry.getInstance().addCallback(this);
            }
        };
        CallbackRegistry.getInstance().addCallback(callback);
    }

    /**
     * 同步服务器时间，保存本地时间与服务器时间的差值
     */
    private void syncServerTime() {
        Callback callback = new Callback<SystemTimeBean>() {

            @Override
            public void onResponse(Call<SystemTimeBean> call, Response<SystemTimeBean> response) {
                // Only an HTTP 200 whose body code is 0 updates the offset. Failures and other
                // codes leave the previous offset in place.
                if (response.code() == 200) {
                    // 处理返回结果
                    SystemTimeBean systemTime = response.body();
                    if (systemTime != null && systemTime.getCode() == 0) {
                        try {
                            long serverMills = systemTime.getData();
                            long localMills = System.currentTimeMillis();
                            // The offset is local minus server. With local 1,000,500 ms and server
                            // 1,000,000 ms it stores 500, so subtracting the offset from local
                            // time gives server time.
                            SessionManager.getInstance(appContext).setTimeOffset(localMills - serverMills);
                        } catch (Exception e) {
                            Log.i("", "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SystemTimeBean> call, Throwable t) {

            }
        };

        // A new ApiClient is built for each sync against apiHost with a trailing slash appended,
        // as Retrofit base URLs require.
        final ApiClient client = ApiClient.create(ApiConfig.apiHost + "/", appContext);
        Call<SystemTimeBean> call = client.getSystemTime();
        call.enqueue(callback);
    }

    /**
     * 开启待机定时器，待机2小时后弹框，点击设置按钮跳转到设置界面
     */
    public static void startIdleTimer() {
        // Cancelling and dropping any existing timer and task first keeps restarts from stacking,
        // so only the latest two-hour countdown can fire.
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        if (idleTimerTask != null) {
            idleTimerTask.cancel();
            idleTimerTask = null;
        }

        idleTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread. The lock setting is read when the
                // task fires, and the dialog is built on the UI thread through runOnUiThread.
                if (!SessionManager.getInstance(instance).isLockEnabled()) {
                    topActivity = ActivityStack.getInstance().getTopActivity();
                    if (topActivity != null) {
                        topActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The top activity is read again on the UI thread, because it may
                                // have changed since the timer thread looked.
                                topActivity = ActivityStack.getInstance().getTopActivity();
                                View view = LayoutInflater.from(topActivity).inflate(R.layout.pop_layer_timer, null);
                                Button button = (Button) view.findViewById(R.id.btn_setting);
                                ImageView cancelIv = (ImageView) view.findViewById(R.id.iv_close);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        timeoutDialog.cancel();
                                        // Outside the settings page, SuperActivity is started. 500
                                        // ms later, if it is on top, its pager moves to index 3
                                        // and SettingActivity opens over it.
                                        if (topActivity.getClass() != SettingActivity.class) {
                                            // 跳转到设置界面
                                            SuperActivity.start(topActivity);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    topActivity = ActivityStack.getInstance().getTopActivity();
                                                    if (topActivity.getClass() == SuperActivity.class) {
                                                        ((SuperActivity) topActivity).mVpContent.setCurrentItem(3);
                                                        SettingActivity.start(topActivity);
                                                    }
                                                }
                                            }, 500);
                                        }
                                        // The timer runs once per start, so both dialog buttons
                                        // restart it to show the prompt again two hours later.
                                        startIdleTimer();
                                    }
                                });

                                cancelIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        timeoutDialog.cancel();
                                        startIdleTimer();
                                    }
                                });

                                timeoutDialog = new Dialog(topActivity);
                                timeoutDialog.setContentView(view);
                                timeoutDialog.setCanceledOnTouchOutside(false);
                                // Neither back nor an outside tap closes the dialog. Only its two
                                // buttons do, and both restart the timer.
                                timeoutDialog.setCancelable(false);
                                timeoutDialog.show();
                            }
                        });
                    }
                }

            }
        };

        // The delay is 2 × 60 × 60 × 1000 = 7,200,000 ms, or two hours. No period is given, so the
        // task runs once.
        idleTimer = new Timer();
        // 待机2小时后弹框提示
        idleTimer.schedule(idleTimerTask, 2 * 60 * 60 * 1000);
    }

    /**
     * 停止待机定时器
     */
    public static void cancelIdleTimer() {
        // The null checks make this a no-op when nothing is pending, so it can be called
        // repeatedly.
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        if (idleTimerTask != null) {
            idleTimerTask.cancel();
            idleTimerTask = null;
        }
    }
}
