/*
 * Supplies the click handler for the notification list. A clicked notification is marked read,
 * saved locally, and passed in a Bundle to the detail screen.
 */
package com.valdarex.appstudentclient.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valdarex.appstudentclient.activitys.NotificationDetialActivity;
import com.valdarex.appstudentclient.activitys.NotificationListActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.utils.LogSystemUtils;

import greedao.NotificationEntity;

public class NotificationListController {
    private NotificationListActivity mActivity;

    public NotificationListController(NotificationListActivity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a new listener. It reads the activity's adapter at click time, so the
     * position must index the adapter's current data.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "点击通知，查看通知详情"));
                //标记为已读并保存，然后把该通知传给详情页面显示
                NotificationEntity entity = (NotificationEntity) mActivity.mAdapter.getItem(position);
                // The flag is set before insertOrUpdate so the stored copy is saved as read. The
                // same object is then serialised into the bundle.
                entity.setIsRead(true);
                NotificationEntityHelper.insertOrUpdate(mActivity.getApplicationContext(), entity);
                Bundle bundle = new Bundle();
                // The detail screen must read the entity under this same "notificationDetail" key.
                bundle.putSerializable("notificationDetail", entity);
                BaseController.jump2Activity(mActivity, NotificationDetialActivity.class, bundle, false);

            }
        };
    }

}
