/*
 * Maps Tag objects to rows of the SQLite table TAG through greenDAO: createTable and dropTable
 * manage the schema, the two bindValues methods write an entity into a prepared statement, and
 * readKey and readEntity rebuild it from a cursor. Column positions must agree everywhere: the
 * Properties ordinal 0 to 3, the cursor offset plus that ordinal, and the statement bind index,
 * which is the ordinal plus one. The _id column is the integer primary key. An entity inserted
 * with a null tagId gets the new row id, which updateKeyAfterInsert writes back into the entity.
 */
package com.valdarex.appstudentclient.beans.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdarex.appstudentclient.beans.Tag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAG".
 */
public class TagDao extends AbstractDao<Tag, Long> {

    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order of createTable; tagId is the primary key and is stored
         * in column _id.
         */
        public final static Property TagId = new Property(0, Long.class, "tagId", true, "_id");
        public final static Property SubjectBaseId = new Property(1, Integer.class, "subjectBaseId", false, "SUBJECT_BASE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property QuestionNum = new Property(3, Integer.class, "questionNum", false, "QUESTION_NUM");
    }


    public TagDao(DaoConfig config) {
        super(config);
    }

    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the offsets read in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: tagId
                "\"SUBJECT_BASE_ID\" INTEGER," + // 1: subjectBaseId
                "\"NAME\" TEXT," + // 2: name
                "\"QUESTION_NUM\" INTEGER);"); // 3: questionNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tag entity) {
        // Null fields are skipped below, so clearing first is needed: without it a reused
        // statement would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        // A null tagId stays unbound, so the insert stores NULL in _id and SQLite picks the row
        // id.
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }

        Integer subjectBaseId = entity.getSubjectBaseId();
        if (subjectBaseId != null) {
            stmt.bindLong(2, subjectBaseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer questionNum = entity.getQuestionNum();
        if (questionNum != null) {
            stmt.bindLong(4, questionNum);
        }
    }

    /**
     * Binds the same way as the method above, but for a plain Android statement; the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Tag entity) {
        stmt.clearBindings();

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }

        Integer subjectBaseId = entity.getSubjectBaseId();
        if (subjectBaseId != null) {
            stmt.bindLong(2, subjectBaseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer questionNum = entity.getQuestionNum();
        if (questionNum != null) {
            stmt.bindLong(4, questionNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so it sits right at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; each NULL column becomes
        // a null field.
        Tag entity = new Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tagId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // subjectBaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // questionNum
        );
        return entity;
    }

    /**
     * Fills an existing entity in place, column for column, as the constructor call above does.
     */
    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectBaseId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Tag entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it lets later updates and deletes find
        // that row.
        entity.setTagId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tag entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tag entity) {
        return entity.getTagId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing Tag rows.
        return true;
    }

}
