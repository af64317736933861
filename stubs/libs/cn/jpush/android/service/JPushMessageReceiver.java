// Stand-in for the JPush SDK's callback receiver (JPushMessageReceiver): the stand-in SDK sends it nothing, so it accepts and ignores broadcasts.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty here; the SDK's receiver passes each broadcast on to its callback methods.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
