/*
 * Reads and writes NotificationMsg rows through greenDAO. A shared instance fetches the DAO from
 * the DaoManager session on first use. Updates and inserts call NotificationStorageHelper.init
 * with the stored context before writing. Queries list all notifications newest first, count
 * unread rows, find the newest unread one in a category, and look one up by id with a fallback to
 * its refId.
 */
package com.valdarex.appstudentclient.beans.database.helper;

import android.content.Context;

import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.database.NotificationMsgDao;
import com.valdarex.appstudentclient.utils.DaoManager;
import com.valdarex.appstudentclient.utils.NotificationStorageHelper;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationEntityHelper {

    private Context context;

    private static NotificationEntityHelper instance;

    private NotificationMsgDao notificationMsgDao;

    /**
     * Stores whatever context it is given, while getInstance always passes the application
     * context.
     */
    public NotificationEntityHelper(Context context) {
        this.context = context;
    }

    public static NotificationEntityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationEntityHelper(context.getApplicationContext());
        }
        return instance;
    }

    private NotificationMsgDao getNotificationDao() {
        if (notificationMsgDao == null) {
            notificationMsgDao = DaoManager.getInstance(context).getDaoSession().getNotificationMsgDao();
        }
        return notificationMsgDao;
    }

    public void updateNotification(NotificationMsg notificationMsg) {
        // NotificationStorageHelper.init runs before each update, as it does before each insert.
        NotificationStorageHelper.init(context);
        getNotificationDao().update(notificationMsg);
    }

    public void addNotification(NotificationMsg notificationMsg) {
        NotificationStorageHelper.init(context);
        getNotificationDao().insert(notificationMsg);
    }

    public List<NotificationMsg> getAllNotificationTimeDESC(long uid) {
        // Returns every row sorted newest by CreateTime, with no filter applied.
        QueryBuilder<NotificationMsg> queryBuilder = getNotificationDao().queryBuilder().orderDesc(NotificationMsgDao.Properties.CreateTime);
        return queryBuilder.list();
    }

    public NotificationMsg getNotificationsById(long id) {
        // A lookup by primary key, which returns null when there is no such row.
        return getNotificationDao().load(id);
    }

    public NotificationMsg getNotificationsById(NotificationMsg notificationMsg) {
        // Looks up the message's own id first. Only if that finds nothing does it try refId, and
        // it returns null when refId is also null.
        NotificationMsg notification = getNotificationsById(notificationMsg.getId());
        if (notification == null) {
            if (notificationMsg.getRefId() == null) {
                return null;
            }
            notification = getNotificationsById(notificationMsg.getRefId());
        }
        return notification;
    }

    public void clearNotifications() {
        getNotificationDao().deleteAll();
    }

    public void deleteNotificationWithId(NotificationMsg notificationMsg) {
        getNotificationDao().delete(notificationMsg);
    }

    public int getUnReadNotificationCount(long uid) {
        // Loads every unread row to count them, so the cost grows with the number of unread
        // messages.
        Query<NotificationMsg> mailInboxQuery = getNotificationDao().queryBuilder().where(NotificationMsgDao.Properties.IsRead.eq(false)).build();
        return mailInboxQuery != null ? mailInboxQuery.list().size() : 0;
    }

    public NotificationMsg getLatestUnreadActivityMSG(int noticeCategory) {
        // Unread rows in the given category are sorted newest first, so element 0 is the latest.
        // An empty result gives null.
        List<NotificationMsg> msgList = getNotificationDao().queryBuilder().where(NotificationMsgDao.Properties.IsRead.eq(false), NotificationMsgDao.Properties.NoticeCategory.eq(noticeCategory)).orderDesc(NotificationMsgDao.Properties.CreateTime).list();
        if (msgList != null && msgList.size() > 0) {
            return msgList.get(0);
        }
        return null;
    }
}
