/*
 * Fetches notifications from the server and stores each one the local notification store does not
 * yet hold. Each stored notification is marked unread and gets the current time if it has no
 * creation time. The activity refreshes its view once, and only when at least one notification was
 * added, so a fetch of known items leaves the screen unchanged.
 */
package com.valdarex.appstudentclient.modules.me.controllers;

import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.modules.me.activity.NotificationListActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationListController {
    private NotificationListActivity mActivity;

    public NotificationListController(NotificationListActivity activity) {
        mActivity = activity;
    }

    public void requestGetNoticeDetails() {

            // The result arrives as an untyped Object and is cast to a list of NotificationMsg
            // inside the callback.
            AccountApi.getInstance().requestGetNotices(mActivity, null, new HttpCallBack<Object>() {
                @Override
                public void requestSuccess(Object object) {
                    if(object != null){
                        List<NotificationMsg> msgList = (ArrayList<NotificationMsg>)object;
                        boolean isNeedRefresh = false;
                        // An empty list ends the callback with no refresh.
                        if (msgList == null || msgList.size() <= 0) {
                            return;
                        }
                        // store notifications not yet saved locally
                        for (int i = 0; i < msgList.size(); i++) {
                            // A null lookup result means the message is new; known messages are
                            // skipped, so a repeat fetch adds no duplicates.
                            if(NotificationEntityHelper.getInstance(mActivity).getNotificationsById(msgList.get(i)) == null){
                                NotificationMsg msg = msgList.get(i);
                                // New items always start unread, whatever read state the server
                                // sent.
                                msg.setIsRead(false);
                                if (msg.getCreateTime() == null) {
                                    msg.setCreateTime(new Date());
                                }
                                NotificationEntityHelper.getInstance(mActivity).addNotification(msgList.get(i));
                                isNeedRefresh = true;
                            }
                        }

                        // A single refresh after the loop, however many items were added.
                        if (isNeedRefresh) {
                            mActivity.refreshView();
                        }
                    }
                }
            }, null);
    }
}
