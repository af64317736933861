// Stand-in for the Baidu location SDK's client (LocationClient): start() reports the fix a test set, on the main thread; without one no fix comes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation currentLocation;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * This stub ignores the context; the library's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * In this stub, start gives at most one fix, taken from setCurrentLocation and delivered once
     * the main looper runs; the library's client locates the device itself.
     */
    public void start() {
        started = true;
        final BDLocation fix = currentLocation;
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation answer = fix;
                if (!option.isNeedAddress() && fix.getAddress() != null) {
                    answer = copyWithoutAddress(fix);
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(answer);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation copyWithoutAddress(BDLocation fix) {
        BDLocation copy = new BDLocation();
        copy.setLatitude(fix.getLatitude());
        copy.setLongitude(fix.getLongitude());
        copy.setLocType(fix.getLocType());
        return copy;
    }

    /** Stand-in only: the fix every client reports from now on; null means no fix is available. */
    public static void setCurrentLocation(BDLocation location) {
        currentLocation = location;
    }
}
