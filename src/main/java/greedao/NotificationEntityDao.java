/*
 * Converts NotificationEntity objects to and from NOTIFICATION_ENTITY rows for the older
 * de.greenrobot AbstractDao, which calls bindValues before each insert or update and readEntity
 * for each row a query returns. A Date is stored as its millisecond count and a Boolean as 1 or 0,
 * and each null field becomes a NULL column that comes back as null. The positions in Properties,
 * the CREATE TABLE column list, the bind indexes 1 to 7 and the cursor offsets 0 to 6 must stay
 * aligned.
 */
package greedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import greedao.NotificationEntity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_ENTITY".
 */
public class NotificationEntityDao extends AbstractDao<NotificationEntity, Long> {

    public static final String TABLENAME = "NOTIFICATION_ENTITY";

    /**
     * Properties of entity NotificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position and the last is its SQL name;
         * QueryBuilder conditions use these to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
        public final static Property IsRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
    }


    public NotificationEntityDao(DaoConfig config) {
        super(config);
    }

    public NotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite makes it the rowid and, for
        // a null id, picks one more than the largest current key, which can reuse the key of a
        // deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TYPE\" INTEGER," + // 3: type
                "\"URL\" TEXT," + // 4: url
                "\"DATE\" INTEGER," + // 5: date
                "\"IS_READ\" INTEGER);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationEntity entity) {
        // Clears values left from the previous entity on this reused statement, so any field
        // skipped below because it is null is written as NULL rather than as the old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stores the date as milliseconds; for example, a date 1,000 ms after the epoch is
            // bound as 1000, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(6, date.getTime());
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // SQLite has no boolean type, so true is bound as 1 and false as 0.
            stmt.bindLong(7, isRead ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationEntity readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_READ value reads as true, and a NULL in any column gives a null field
        // rather than zero or false.
        NotificationEntity entity = new NotificationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // date
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationEntity entity, int offset) {
        // Refills an existing entity in place instead of allocating one, using the same column
        // conversions as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
