/*
 * Handles JPush broadcasts. A new registration ID is set as the alias and cached in Hawk, and a
 * tapped notification is routed by the JSON in its extras. Opened notifications are parsed into
 * PushBodyEntity. If there is no URL they open KingPromoteActivity. Otherwise pageJump runs when
 * ActivityStack has a top activity, and SuperActivity.startFromPush runs when it has none. Pages
 * opened this way get their extra data from the bundle saved to SessionManager just before
 * navigation.
 */
package com.valdarex.appstudentclient.modules.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.model.jpush.PushBodyEntity;
import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.google.gson.Gson;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // The JSON payload is read up front for every action, although only the
        // opened-notification branch uses it.
        String dataStr = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is set as the alias with sequence 0 and also stored under the
            // key "EXTRA_REGISTRATION_ID" for later reads.
            String regiestrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // 通过此ID设置别名

            JPushInterface.setAlias(context, 0, regiestrationId);
            // 缓存推送ID
            Hawk.put("EXTRA_REGISTRATION_ID", regiestrationId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushBodyEntity entity;
            // Malformed JSON ends handling silently. Gson returns null for a null payload, and
            // that falls into the no-URL branch below.
            try {
                entity = new Gson().fromJson(dataStr, PushBodyEntity.class);
            } catch (Exception e) {
                return;
            }
            if (entity == null || entity.getUrl() == null) {
                // 点击续费文案推送，跳转到续费文案页
                LogSystemUtils.getInstance(context).i(LogEventEnum.Click, null, "续费文案", null, "A8-01");
                // Started from a receiver context, which needs a new task.
                Intent intent1 = new Intent(context, KingPromoteActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle1 = new Bundle();
                bundle1.putString("front_page", "A8");
                // The front_page value "A8" goes through SessionManager rather than as an intent
                // extra.
                SessionManager.getInstance(context).saveBundle(bundle1);
                intent1.putExtra("100", true);
                context.startActivity(intent1);
            } else {
                Log.i(PushReceiver.class.getSimpleName(), dataStr);
                // 判断是否已有打开的Activity
                ActivityStack.getInstance();
                // A non-null top activity means the app is already running, so the URL is routed
                // directly. Otherwise SuperActivity is started with the entity.
                if (ActivityStack.getInstance().getTopActivity() != null) {
                    // 推送页面跳转
                    pageJump(context, entity);
                } else {
                    SuperActivity.startFromPush(context, entity);
                }
            }

        }
    }



    /**
     * 页面跳转
     */
    public void pageJump(Context context, PushBodyEntity entity) {
        // URLs containing "fcstudent" go to the scheme router as in-app links. Any other URL is
        // wrapped in an Advertisement and opened in the notification detail list.
        if (entity.getUrl().contains("fcstudent")) {
            // 跳转简单路由地址
            SchemeRouter.jump2Activity(context, Uri.parse(entity.getUrl()), null, entity);
        } else {
            Advertisement advertisement = new Advertisement();
            advertisement.setAdHref(entity.getUrl());
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", advertisement);
            bundle.putString("front_page", "A8");
            bundle.putBoolean("isFClass", true);
            // navigate receives only the route, so the URL, front_page and isFClass reach the
            // destination through this saved bundle, which must be stored first.
            SessionManager.getInstance(context).saveBundle(bundle);
            SchemeRouter.navigate(context, R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
        }
    }
}
