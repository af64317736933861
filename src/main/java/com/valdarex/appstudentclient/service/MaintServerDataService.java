/*
 * Background service that, from onCreate on, adds 5000 ms to the scan time held by AppDataManager
 * every 5 seconds, with the first tick running at once. A negative stored value is never advanced.
 * The Timer runs the task on its own thread until onDestroy cancels it, and binding is not
 * offered.
 */
package com.valdarex.appstudentclient.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valdarex.appstudentclient.data.AppDataManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每隔5秒推进一次本地保存的时间值
 */
public class MaintServerDataService extends Service {

    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        // throw null raises a NullPointerException, so any attempt to bind to this service fails.
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                long scanTime = AppDataManager.getInstance(getApplicationContext()).getScanTime();
                // Only values of zero or more advance, so a negative stored value stays as it is
                // on every tick.
                if (scanTime >= 0) {
                    AppDataManager.getInstance(getApplicationContext()).setScanTime(scanTime + 5 * 1000);
                }
            }
        };
        // The first run has no delay, and the period of 5000 ms equals the amount added per tick.
        timer.schedule(timerTask, 0, 5 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling the timer stops all later ticks; a tick that is already running is not
            // interrupted.
            timer.cancel();
        }
        super.onDestroy();
    }
}
