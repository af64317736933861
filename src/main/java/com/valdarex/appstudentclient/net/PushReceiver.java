/*
 * Handles push broadcasts from the JPush SDK, branching on the intent action. When a registration
 * id arrives, it is set as the alias and stored through Hawk. When a notification is opened, a
 * click event is logged and KingPromoteActivity is started. Custom messages and received
 * notifications fall into empty branches.
 */
package com.valdarex.appstudentclient.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.orhanobut.hawk.Hawk;

/**
 * 极光推送消息广播
 */

public class PushReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The alias is set to the same value as the registration id, with sequence number 0.
            JPushInterface.setAlias(context, 0, regId);
            //设置sharepreferences
            Hawk.put("EXTRA_REGISTRATION_ID", regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 处理自定义消息内容
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 处理收到推送的通知
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //点击通知消息跳转服务续费文案页面
            LogSystemUtils.getInstance(context).i(LogEventEnum.Click, null, "续费文案", null, "A8-01");
            Intent notificationIntent = new Intent(context, KingPromoteActivity.class);
            Bundle pageBundle = new Bundle();
            pageBundle.putString("front_page", "A8");

            // The page bundle is not attached to the intent; it is handed over through the
            // LocalData singleton, so the "front_page" value of "A8" reaches the next page that
            // way.
            LocalData.getInstance(context).setBundle(pageBundle);
            notificationIntent.putExtra("100", true);
            // A BroadcastReceiver context is not an Activity, so Android requires this flag to
            // start an activity from it.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notificationIntent);
        }
    }
}
