/*
 * Gives one unit of work its own NotificationEntityDao. The DAO is built on a private copy of the
 * config the DaoMaster registered, so its entity cache is not shared with other sessions.
 */
package greedao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notificationEntityDaoConfig;

    private final NotificationEntityDao notificationEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must already hold this DAO's config, as the DaoMaster constructor ensures;
        // otherwise get returns null and clone throws.
        notificationEntityDaoConfig = daoConfigMap.get(NotificationEntityDao.class).clone();
        notificationEntityDaoConfig.initIdentityScope(type);

        notificationEntityDao = new NotificationEntityDao(notificationEntityDaoConfig, this);

        registerDao(NotificationEntity.class, notificationEntityDao);
    }

    public void clear() {
        // Empties only this session's cache; rows in the database are untouched.
        notificationEntityDaoConfig.getIdentityScope().clear();
    }

    public NotificationEntityDao getNotificationEntityDao() {
        return notificationEntityDao;
    }

}
