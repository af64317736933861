/*
 * Maps LogInfo objects to the LOG_INFO table for greenDAO's generic AbstractDao, which calls these
 * hooks: createTable builds the table, bindValues fills insert and update statements from an
 * entity, readKey and readEntity turn a cursor row back into an entity, and updateKeyAfterInsert
 * writes the new row id into the entity. The column order is shared by the Properties ordinals,
 * the CREATE TABLE statement, the 1-based bind positions and the 0-based cursor offsets, so a
 * column that is added or moved must change in all four places.
 */
package com.valdarex.loglibrary.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_INFO".
 */
public class LogInfoDao extends AbstractDao<LogInfo, Long> {

    public static final String TABLENAME = "LOG_INFO";

    /**
     * Properties of entity LogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, which the bind indexes and cursor
         * offsets below follow; the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogInfo = new Property(1, String.class, "logInfo", false, "LOG_INFO");
        public final static Property HasLogin = new Property(2, int.class, "hasLogin", false, "HAS_LOGIN");
    }

    public LogInfoDao(DaoConfig config) {
        super(config);
    }

    public LogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOG_INFO\" TEXT," + // 1: logInfo
                "\"HAS_LOGIN\" INTEGER NOT NULL );"); // 2: hasLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogInfo entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null id or
        // log text then stays unbound and is written as NULL, which for _id lets AUTOINCREMENT
        // assign a new key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logInfo = entity.getLogInfo();
        if (logInfo != null) {
            stmt.bindString(2, logInfo);
        }
        // hasLogin is a primitive and its column is NOT NULL, so it is bound on every call.
        stmt.bindLong(3, entity.getHasLogin());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogInfo entity) {
        // Same binding as the DatabaseStatement overload above, for a raw SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String logInfo = entity.getLogInfo();
        if (logInfo != null) {
            stmt.bindString(2, logInfo);
        }
        stmt.bindLong(3, entity.getHasLogin());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows whose columns follow other columns in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogInfo readEntity(Cursor cursor, int offset) {
        return new LogInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logInfo
                cursor.getInt(offset + 2) // hasLogin
        );
    }

    @Override
    public void readEntity(Cursor cursor, LogInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasLogin(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogInfo entity, long rowId) {
        // Keeps the in-memory entity in step with the row SQLite just created; for example, an
        // insert that got row id 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
