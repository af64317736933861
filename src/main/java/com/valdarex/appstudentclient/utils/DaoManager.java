/*
 * Opens the greenDAO database student.db and hands out its one DaoSession. getInstance ties the
 * cached manager to the application Context. When that Context changes, it builds a new manager,
 * which opens the database again.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.appstudentclient.beans.database.DaoMaster;
import com.valdarex.appstudentclient.beans.database.DaoSession;

/**
 * 本地数据库（通知、考试、标签、题目）的会话，整个应用共用一个
 */
public class DaoManager {
    private static final String DB_NAME = "student.db";
    private static DaoManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // Opens the writable database on the calling thread; greenDAO's DevOpenHelper drops and
        // recreates all tables when the schema version changes.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DaoManager getInstance(Context context) {
        // Falls back to the given Context when it has no application Context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 换了 Application（如重新启动）时重新打开
        if (instance == null || instance.context != app) {
            instance = new DaoManager(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
