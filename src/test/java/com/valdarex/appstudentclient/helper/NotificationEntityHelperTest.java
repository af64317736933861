/*
 * Exercises the notification table helper on Robolectric's database. Two notifications are stored,
 * read back newest first and counted as unread, then one is removed by id.
 */
package com.valdarex.appstudentclient.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import greedao.NotificationEntity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationEntityHelperTest {

    /** Pushed notifications are stored in the notification table, read back newest first, and deleted by id. */
    @Test
    public void storedNotificationIsReadBackAndDeleted() {
        Context app = RuntimeEnvironment.getApplication();
        // Empties the table first, because the assertions read the order and the count of
        // everything stored.
        NotificationEntityHelper.clearNotifications(app);
        NotificationEntityHelper.insertOrUpdate(app, new NotificationEntity(1L, "旧通知", "内容", -1, "https://a", new Date(1000), true));
        NotificationEntityHelper.insertOrUpdate(app, new NotificationEntity(2L, "新通知", "内容", -1, "https://b", new Date(2000), false));

        // The dates of 1000 and 2000 ms decide the order: id 2 (2000) comes first and id 1 (1000)
        // second.
        List<NotificationEntity> all = NotificationEntityHelper.getAllNotificationTimeDESC(app);
        assertEquals("新通知", all.get(0).getTitle());
        assertEquals("https://a", all.get(1).getUrl());
        assertEquals(1, NotificationEntityHelper.getUnReadNotificationCount(app));

        // After id 2 is deleted, looking it up gives null and only id 1 is left.
        NotificationEntityHelper.deleteNotificationWithId(app, 2L);
        assertNull(NotificationEntityHelper.getNotificationForId(app, 2L));
        assertEquals(1, NotificationEntityHelper.getAllNotification(app).size());
    }
}
