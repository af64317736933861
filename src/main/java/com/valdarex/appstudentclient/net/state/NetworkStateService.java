/*
 * Registers a connectivity receiver for the lifetime of the service and shows a short toast
 * whenever a change leaves no network available.
 */
package com.valdarex.appstudentclient.net.state;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * Started by the splash screen: watches connectivity while the app runs and tells the user when
 * the network is lost.
 */
public class NetworkStateService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is skipped. Starting the service
            // while offline therefore shows no toast; only later changes are checked.
            if (!isInitialStickyBroadcast() && !Utils.isNetAvailable(context)) {
                Toast.makeText(context, R.string.net_work_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and unregistered in onDestroy. This pairing is needed because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
