/*
 * Per-session holder of the log DAO: it copies LogInfoDao's config from the master's map, gives
 * the copy its own identity scope, and registers the DAO so the session's generic entity methods
 * can find it for LogInfo.
 */
package com.valdarex.loglibrary.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the log DAO on one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logInfoDaoConfig;

    private final LogInfoDao logInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions; the map must
        // contain LogInfoDao, as DaoMaster registers it, or this line throws.
        logInfoDaoConfig = daoConfigMap.get(LogInfoDao.class).clone();
        logInfoDaoConfig.initIdentityScope(type);

        logInfoDao = new LogInfoDao(logInfoDaoConfig, this);

        registerDao(LogInfo.class, logInfoDao);
    }

    public void clear() {
        logInfoDaoConfig.clearIdentityScope();
    }

    public LogInfoDao getLogInfoDao() {
        return logInfoDao;
    }
}
