/*
 * A greenDAO DAO that maps TagQuestion entities to the TAG_QUESTION table, which has four nullable
 * columns and an autoincrement _id key. Writes go through bindValues, which puts the fields into
 * statement slots 1 to 4 in column order. Reads go through readKey and readEntity, which take the
 * same columns from a cursor starting at a given offset. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity's nativeId. Column order in createTable, Properties,
 * the binds and the cursor reads must stay the same.
 */
package com.valdarex.appstudentclient.beans.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdarex.appstudentclient.beans.TagQuestion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TAG_QUESTION".
*/
public class TagQuestionDao extends AbstractDao<TagQuestion, Long> {

    /**
     * The table name used in createTable and dropTable is written out literally and must match
     * this constant.
     */
    public static final String TABLENAME = "TAG_QUESTION";

    /**
     * Properties of entity TagQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 3) is also the column's cursor offset, and ordinal plus 1 is its bind
         * slot. Only _id is flagged as the primary key.
         */
        public final static Property NativeId = new Property(0, Long.class, "nativeId", true, "_id");
        public final static Property TagId = new Property(1, Long.class, "tagId", false, "TAG_ID");
        public final static Property QuestionId = new Property(2, Long.class, "questionId", false, "QUESTION_ID");
        public final static Property ExamType = new Property(3, Integer.class, "examType", false, "EXAM_TYPE");
    }


    public TagQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public TagQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating the table again does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: nativeId
                "\"TAG_ID\" INTEGER," + // 1: tagId
                "\"QUESTION_ID\" INTEGER," + // 2: questionId
                "\"EXAM_TYPE\" INTEGER);"); // 3: examType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagQuestion entity) {
        // The statement is reused, so bindings are cleared first. Without this, a null field would
        // keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long nativeId = entity.getNativeId();
        if (nativeId != null) {
            // Binding a nativeId writes that exact key. Leaving it unbound lets AUTOINCREMENT
            // choose one.
            stmt.bindLong(1, nativeId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(2, tagId);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(3, questionId);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(4, examType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagQuestion entity) {
        // This overload does the same binding for the platform statement type, and the two must
        // stay identical.
        stmt.clearBindings();
 
        Long nativeId = entity.getNativeId();
        if (nativeId != null) {
            stmt.bindLong(1, nativeId);
        }
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(2, tagId);
        }
 
        Long questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(3, questionId);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(4, examType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so a row with several
        // tables' columns can be read in parts.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TagQuestion readEntity(Cursor cursor, int offset) {
        // The argument order must match TagQuestion's constructor. Each NULL column becomes a null
        // wrapper rather than 0.
        TagQuestion entity = new TagQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // nativeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // questionId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // examType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TagQuestion entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including nulls.
        entity.setNativeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExamType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TagQuestion entity, long rowId) {
        // The id of the inserted row becomes the entity's key. For example, the first insert into
        // an empty table gives 1.
        entity.setNativeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TagQuestion entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getNativeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagQuestion entity) {
        // An entity whose nativeId is null counts as unsaved.
        return entity.getNativeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type may be updated in place by key.
        return true;
    }
    
}
