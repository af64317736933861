/*
 * greenDAO mapper between Exam objects and the ten-column EXAM table, keyed by nativeId on
 * SQLite's _id row id. Properties gives each column's ordinal, Java type and name for queries, and
 * createTable and dropTable manage the table. The two bindValues methods write an entity into
 * insert or update statements in column order. readEntity rebuilds an entity from a cursor in the
 * same order, and updateKeyAfterInsert writes the new row id back. Property ordinal, SQL column
 * order, bind position (ordinal + 1) and cursor offset must stay aligned, or values land in the
 * wrong fields.
 */
package com.valdarex.appstudentclient.beans.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdarex.appstudentclient.beans.Exam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM".
 */
public class ExamDao extends AbstractDao<Exam, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal; neither
     * method reads this constant.
     */
    public static final String TABLENAME = "EXAM";

    /**
     * Properties of entity Exam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It maps to _id, an INTEGER PRIMARY KEY that
         * aliases SQLite's rowid, so leaving it null on insert lets SQLite assign it.
         */
        public final static Property NativeId = new Property(0, Long.class, "nativeId", true, "_id");
        /**
         * The first argument is the column ordinal, which equals the cursor offset in readEntity
         * and is one less than the bind index. For example, ExamId is ordinal 1, bound at 2 and
         * read at offset + 1.
         */
        public final static Property ExamId = new Property(1, Long.class, "examId", false, "EXAM_ID");
        public final static Property ExamType = new Property(2, Integer.class, "examType", false, "EXAM_TYPE");
        public final static Property SourceType = new Property(3, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property QuestionCount = new Property(4, Integer.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property ExamName = new Property(5, String.class, "examName", false, "EXAM_NAME");
        public final static Property ExamQuestionIds = new Property(6, String.class, "examQuestionIds", false, "EXAM_QUESTION_IDS");
        public final static Property JkQuestionIds = new Property(7, String.class, "jkQuestionIds", false, "JK_QUESTION_IDS");
        /**
         * Stored as TEXT, so ordering or filtering by it compares strings, not instants.
         */
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DownloadStatus = new Property(9, Integer.class, "downloadStatus", false, "DOWNLOAD_STATUS");
    }


    public ExamDao(DaoConfig config) {
        super(config);
    }

    public ExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag adds "IF NOT EXISTS " with a trailing space so the quoted table name that
        // follows stays separated; otherwise it adds an empty string.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries NOT NULL, so each null wrapper field in Exam becomes SQL NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: nativeId
                "\"EXAM_ID\" INTEGER," + // 1: examId
                "\"EXAM_TYPE\" INTEGER," + // 2: examType
                "\"SOURCE_TYPE\" INTEGER," + // 3: sourceType
                "\"QUESTION_COUNT\" INTEGER," + // 4: questionCount
                "\"EXAM_NAME\" TEXT," + // 5: examName
                "\"EXAM_QUESTION_IDS\" TEXT," + // 6: examQuestionIds
                "\"JK_QUESTION_IDS\" TEXT," + // 7: jkQuestionIds
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"DOWNLOAD_STATUS\" INTEGER);"); // 9: downloadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exam entity) {
        // Clearing first resets every slot to NULL. A field skipped below because it is null
        // therefore cannot keep the value bound for a previous entity on a reused statement.
        stmt.clearBindings();

        Long nativeId = entity.getNativeId();
        // A null nativeId is not bound, leaving NULL, so SQLite assigns a fresh row id on insert.
        if (nativeId != null) {
            stmt.bindLong(1, nativeId);
        }

        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(2, examId);
        }

        // The Integer is widened to long for bindLong; SQLite stores both as INTEGER.
        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(3, examType);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(4, sourceType);
        }

        Integer questionCount = entity.getQuestionCount();
        if (questionCount != null) {
            stmt.bindLong(5, questionCount);
        }

        // Null strings are skipped, so their slot stays NULL from clearBindings.
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(6, examName);
        }

        String examQuestionIds = entity.getExamQuestionIds();
        if (examQuestionIds != null) {
            stmt.bindString(7, examQuestionIds);
        }

        String jkQuestionIds = entity.getJkQuestionIds();
        if (jkQuestionIds != null) {
            stmt.bindString(8, jkQuestionIds);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        Integer downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindLong(10, downloadStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Exam entity) {
        stmt.clearBindings();

        Long nativeId = entity.getNativeId();
        if (nativeId != null) {
            stmt.bindLong(1, nativeId);
        }

        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(2, examId);
        }

        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(3, examType);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(4, sourceType);
        }

        Integer questionCount = entity.getQuestionCount();
        if (questionCount != null) {
            stmt.bindLong(5, questionCount);
        }

        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(6, examName);
        }

        String examQuestionIds = entity.getExamQuestionIds();
        if (examQuestionIds != null) {
            stmt.bindString(7, examQuestionIds);
        }

        String jkQuestionIds = entity.getJkQuestionIds();
        if (jkQuestionIds != null) {
            stmt.bindString(8, jkQuestionIds);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        Integer downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindLong(10, downloadStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; the isNull check keeps a NULL _id as null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Exam readEntity(Cursor cursor, int offset) {
        // Arguments must follow the order of the ten-argument Exam constructor, because positions
        // carry no names. Column i is read at offset + i, so with an offset of 3, examName
        // (ordinal 5) comes from cursor column 8.
        Exam entity = new Exam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // nativeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // examType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sourceType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // questionCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // examName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // examQuestionIds
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jkQuestionIds
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // downloadStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Exam entity, int offset) {
        // Overwrites every field of an existing instance in place, nulls included, so no value
        // from the object's earlier state survives.
        entity.setNativeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExamType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSourceType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setQuestionCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExamName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExamQuestionIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJkQuestionIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(Exam entity, long rowId) {
        // Copies SQLite's new row id into the entity so later update or delete calls target the
        // inserted row.
        entity.setNativeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Exam entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getNativeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Exam entity) {
        // A null nativeId means the entity has no row id yet.
        return entity.getNativeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
