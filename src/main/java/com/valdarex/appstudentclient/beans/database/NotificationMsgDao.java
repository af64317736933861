/*
 * greenDAO mapper between NotificationMsg objects and the eleven-column NOTIFICATION_MSG table,
 * keyed by id on _id. It converts some types on the way: createTime becomes epoch milliseconds in
 * an INTEGER column, and isRead becomes 1 or 0. noticeCategory is bound and read with no null
 * branch, while the other fields map one-to-one and keep null as SQL NULL. Property ordinals,
 * CREATE TABLE order, bind positions (ordinal + 1) and cursor offsets must stay aligned across
 * Properties, createTable, both bindValues and both readEntity methods.
 */
package com.valdarex.appstudentclient.beans.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdarex.appstudentclient.beans.NotificationMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_MSG".
 */
public class NotificationMsgDao extends AbstractDao<NotificationMsg, Long> {

    /**
     * Must match the literal that createTable and dropTable repeat.
     */
    public static final String TABLENAME = "NOTIFICATION_MSG";

    /**
     * Properties of entity NotificationMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key on _id, SQLite's row id alias. A null id lets SQLite pick one on insert, and
         * updateKeyAfterInsert copies it back into the entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RefId = new Property(1, Long.class, "refId", false, "REF_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property NoticeImg = new Property(5, String.class, "noticeImg", false, "NOTICE_IMG");
        public final static Property TitleImg = new Property(6, String.class, "titleImg", false, "TITLE_IMG");
        /**
         * Declared as Integer here, but both bindValues methods and both readEntity methods handle
         * it with no null branch, unlike every other column.
         */
        public final static Property NoticeCategory = new Property(7, Integer.class, "noticeCategory", false, "NOTICE_CATEGORY");
        public final static Property CreateId = new Property(8, Long.class, "createId", false, "CREATE_ID");
        /**
         * A Date property stored in an INTEGER column as milliseconds from getTime, so range
         * queries compare plain numbers.
         */
        public final static Property CreateTime = new Property(9, java.util.Date.class, "createTime", false, "CREATE_TIME");
        /**
         * A Boolean stored as INTEGER 1 or 0.
         */
        public final static Property IsRead = new Property(10, Boolean.class, "isRead", false, "IS_READ");
    }


    public NotificationMsgDao(DaoConfig config) {
        super(config);
    }

    public NotificationMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, an existing table makes execSQL fail; with true, the statement is skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a NOT NULL constraint, NOTICE_CATEGORY included, so the schema itself
        // accepts NULL in any column.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"REF_ID\" INTEGER," + // 1: refId
                "\"TITLE\" TEXT," + // 2: title
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"CONTENT\" TEXT," + // 4: content
                "\"NOTICE_IMG\" TEXT," + // 5: noticeImg
                "\"TITLE_IMG\" TEXT," + // 6: titleImg
                "\"NOTICE_CATEGORY\" INTEGER," + // 7: noticeCategory
                "\"CREATE_ID\" INTEGER," + // 8: createId
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"IS_READ\" INTEGER);"); // 10: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMsg entity) {
        // clearBindings resets every slot to NULL. A field skipped below because it is null then
        // cannot carry a previous entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long refId = entity.getRefId();
        if (refId != null) {
            stmt.bindLong(2, refId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(6, noticeImg);
        }

        String titleImg = entity.getTitleImg();
        if (titleImg != null) {
            stmt.bindString(7, titleImg);
        }
        // Always bound, unlike the other fields, so slot 8 never stays NULL from clearBindings.
        stmt.bindLong(8, entity.getNoticeCategory());

        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(9, createId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds. For example, a Date whose getTime is 1500 is stored as
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(10, createTime.getTime());
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true becomes 1 and false becomes 0, while null leaves the slot NULL, so the column
            // keeps three states.
            stmt.bindLong(11, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMsg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long refId = entity.getRefId();
        if (refId != null) {
            stmt.bindLong(2, refId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(6, noticeImg);
        }

        String titleImg = entity.getTitleImg();
        if (titleImg != null) {
            stmt.bindString(7, titleImg);
        }
        stmt.bindLong(8, entity.getNoticeCategory());

        Long createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindLong(9, createId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(11, isRead ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the _id, and keeps NULL as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationMsg readEntity(Cursor cursor, int offset) {
        // Arguments follow the NotificationMsg constructor's order by position. Column i is read
        // at offset + i, so with an offset of 0, isRead comes from column 10 and createTime from
        // column 9.
        NotificationMsg entity = new NotificationMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // refId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // noticeImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleImg
            cursor.getInt(offset + 7), // noticeCategory
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationMsg entity, int offset) {
        // Refreshes an existing instance in place, setting every field including nulls, so nothing
        // from the object's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRefId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoticeImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitleImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without an isNull check, matching the unconditional bind in bindValues.
        entity.setNoticeCategory(cursor.getInt(offset + 7));
        entity.setCreateId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Rebuilds the Date from the stored milliseconds; for example, 1500 becomes new
        // Date(1500), 1.5 seconds after the epoch.
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // Read as a short and compared with 0, so 1 gives true, 0 gives false, and NULL stays
        // null.
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationMsg entity, long rowId) {
        // Writes the new row id back so later updates and deletes target the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationMsg entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationMsg entity) {
        // A null id means the message has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
