/*
 * Singleton wrapper over a greenDAO LogInfo table in valdarex_log.db that holds log text until it
 * is uploaded. The DAO is created lazily on the first call that needs it, using the application
 * context. Inserts mark each text as logged-in or not; the queries return a limited batch, the
 * not-logged-in rows or a count; the deletes and updates act on entities read earlier.
 */
package com.valdarex.loglibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valdarex.loglibrary.database.DaoMaster;
import com.valdarex.loglibrary.database.DaoSession;
import com.valdarex.loglibrary.database.LogInfo;
import com.valdarex.loglibrary.database.LogInfoDao;

import java.util.List;

/**
 * 事件上报数据库操作类
 */
public class LogInfoHelper {

    //数据库名称
    private static final String DB_NAME = "valdarex_log.db";

    private LogInfoDao logInfoDao;
    private Context context;

    private static LogInfoHelper logInfoHelper;

    private LogInfoHelper(Context context) {
        // Keeping the application context means the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取LogInfoHelper对象实例
     *
     * @param context 上下文
     * @return 返回LogInfoHelper对象实例
     * @see LogInfoHelper
     */
    public static LogInfoHelper getInstance(Context context) {
        // The instance is built from the first caller's context; context arguments on later calls
        // are ignored.
        if (logInfoHelper == null) {
            logInfoHelper = new LogInfoHelper(context);
        }
        return logInfoHelper;
    }

    private DaoSession getDaoSession(Context context) {
        // Every call opens a new helper, database and session, but getLogInfoDao caches the DAO,
        // so this runs once per instance.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

    private LogInfoDao getLogInfoDao() {
        if (logInfoDao == null) {
            logInfoDao = getDaoSession(context).getLogInfoDao();
        }
        return logInfoDao;
    }

    /**
     * 插入上报的日志
     *
     * @param userId  用户id
     * @param logInfo 上报的日志
     * @return 返回日志的id
     */
    public long insertLogInfo(long userId, String logInfo) {
        // Null or empty text stores nothing and returns 0.
        long rowId = 0;
        if (!TextUtils.isEmpty(logInfo)) {
            LogInfo logInfoEntity = new LogInfo();
            logInfoEntity.setLogInfo(logInfo);
            // hasLogin is 1 only when userId is positive and the text has no "$s". Example: userId
            // 42 with "a$sb" gives 0, and userId 0 always gives 0.
            if (userId > 0 && !logInfo.contains("$s")) {
                logInfoEntity.setHasLogin(1);
            } else {
                logInfoEntity.setHasLogin(0);
            }
            rowId = insertLogInfo(logInfoEntity);
        }
        return rowId;
    }

    private long insertLogInfo(LogInfo logInfo) {
        // greenDAO's insert returns the row id of the new record.
        return getLogInfoDao().insert(logInfo);
    }

    /**
     * 获取数据库中日志记录的条数
     *
     * @return 返回数据库中日志记录的条数
     */
    public long queryLogInfoCount() {
        return getLogInfoDao().count();
    }

    /**
     * 获取数据库中指定条数的日志记录
     *
     * @param limit 指定日志的条数
     * @return 返回数据库中指定条数的日志集合
     */
    public List<LogInfo> queryLogInfoByLimitSize(int limit) {
        // No ordering is set, so which rows fill the limit is left to the database.
        return getLogInfoDao().queryBuilder()
                .limit(limit)
                .list();
    }

    /**
     * 查询数据库中未登录的日志记录
     *
     * @return 返回数据库中未登录的日志集合
     */
    public List<LogInfo> queryLogInfoByHasNotLogin() {
        // Selects the rows that were stored with hasLogin 0.
        return getLogInfoDao().queryBuilder()
                .where(LogInfoDao.Properties.HasLogin.eq(0))
                .list();
    }

    /**
     * 删除掉数据库中已上传的日志记录
     *
     * @param logInfoList 已上传日志的集合
     */
    public void deleteLogInfo(List<LogInfo> logInfoList) {
        // deleteInTx removes the whole list within one transaction.
        getLogInfoDao().deleteInTx(logInfoList);
    }

    /**
     * 删除已上传的单条日志记录
     *
     * @param logInfo 已上传的日志记录
     */
    public void deleteLogInfo(LogInfo logInfo) {
        getLogInfoDao().delete(logInfo);
    }

    /**
     * 更新数据库中的日志记录
     *
     * @param logInfoList 日志集合
     */
    public void updateLogInfos(List<LogInfo> logInfoList) {
        // updateInTx writes the changed entities back within one transaction.
        getLogInfoDao().updateInTx(logInfoList);
    }
}
