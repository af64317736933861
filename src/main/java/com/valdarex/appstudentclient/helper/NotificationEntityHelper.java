package com.valdarex.appstudentclient.helper;

import android.content.Context;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.utils.LogUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import greedao.NotificationEntity;
import greedao.NotificationEntityDao;

import java.util.List;

/**
 * Static helpers over the greenDAO notification table; every call resolves the DAO from the
 * application's DaoSession, so any Context from this app works.
 */
public class NotificationEntityHelper {
    /**
     * 插入或者更新Notification表
     *
     * @param context
     * @param entity
     */
    public static void insertOrUpdate(Context context, NotificationEntity entity) {
        NotificationEntityDao notificationDao = getNotificationDao(context);
        // insertOrReplace keys on the entity's primary key, so saving an entity whose id already
        // exists overwrites that row instead of adding a duplicate.
        notificationDao.insertOrReplace(entity);

    }


    /**
     * 清空数据库数据
     *
     * @param context
     */
    public static void clearNotifications(Context context) {
        NotificationEntityDao notificationDao = getNotificationDao(context);
        notificationDao.deleteAll();
    }

    /**
     * 根据id删除消息
     *
     * @param context
     * @param id
     */
    public static void deleteNotificationWithId(Context context, long id) {
        NotificationEntityDao notificationDao = getNotificationDao(context);
        // The entity is loaded first because delete takes an entity, not a key; when no row has
        // this id the load returns null and nothing is deleted.
        NotificationEntity entity = getNotificationForId(context, id);
        if (entity != null) notificationDao.delete(entity);
    }

    /**
     * 根据id取消息
     *
     * @param context
     * @param id
     * @return
     */
    public static NotificationEntity getNotificationForId(Context context, long id) {
        NotificationEntityDao notificationDao = getNotificationDao(context);
        return notificationDao.load(id);
    }

    /**
     * 获取所有的消息
     *
     * @param context
     * @return
     */
    public static List<NotificationEntity> getAllNotification(Context context) {
        NotificationEntityDao homeworkEntityDao = getNotificationDao(context);
        return homeworkEntityDao.loadAll();
    }

    /**
     * 按时间逆序获取消息
     *
     * @param context
     * @return
     */
    public static List<NotificationEntity> getAllNotificationTimeDESC(Context context) {
        QueryBuilder<NotificationEntity> builder = getNotificationDao(context).queryBuilder();
        // Newest first by the Date property; rows with equal dates have no guaranteed relative
        // order.
        return builder.orderDesc(NotificationEntityDao.Properties.Date).list();
    }

    /**
     * 获取未读消息的条数
     *
     * @return
     */
    public static int getUnReadNotificationCount(Context context) {
        // Loads every unread row only to count them, so the cost grows with the number of unread
        // notifications.
        Query query = getNotificationDao(context).queryBuilder().where(NotificationEntityDao.Properties.IsRead.eq(false)).build();
        int count = query.list().size();
        LogUtils.print("未读消息条数：" + count);
        return count;
    }

    private static NotificationEntityDao getNotificationDao(Context context) {
        // The old AppContext holds the notification database session.
        AppContext application = AppContext.getInstance(context);
        return application.getDaoSession().getNotificationEntityDao();
    }
}
