/*
 * Maps Question objects to and from the SQLite table QUESTION through greenDAO's AbstractDao,
 * keyed by the Long nativeId stored in column _id. Properties gives each column an ordinal, and
 * that ordinal drives every other method. createTable declares the columns in that order, the
 * bindValues overloads write column N into statement slot N+1, and the readEntity methods read
 * column N at cursor position offset+N. Adding, removing or reordering a column therefore means
 * changing Properties, createTable, both bindValues methods and both readEntity methods together.
 * After an insert, updateKeyAfterInsert copies the database rowid back into the entity's nativeId.
 */
package com.valdarex.appstudentclient.beans.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdarex.appstudentclient.beans.Question;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION".
 */
public class QuestionDao extends AbstractDao<Question, Long> {

    /**
     * createTable and dropTable write the same table name as a literal, so renaming the table
     * means editing those SQL strings as well as this constant.
     */
    public static final String TABLENAME = "QUESTION";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks this as the primary key property, mapped to column _id
         * at ordinal 0; getKey, hasKey, readKey and updateKeyAfterInsert all work through this
         * field.
         */
        public final static Property NativeId = new Property(0, Long.class, "nativeId", true, "_id");
        /**
         * Despite its name, this is an ordinary nullable column (primary key flag false), separate
         * from nativeId; the table does not require it to be unique.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ExamId = new Property(2, Long.class, "examId", false, "EXAM_ID");
        public final static Property PaperId = new Property(3, Long.class, "paperId", false, "PAPER_ID");
        public final static Property ContentImage = new Property(4, String.class, "contentImage", false, "CONTENT_IMAGE");
        public final static Property QuestionTitle = new Property(5, String.class, "questionTitle", false, "QUESTION_TITLE");
        public final static Property ExamName = new Property(6, String.class, "examName", false, "EXAM_NAME");
        public final static Property OptionCount = new Property(7, Integer.class, "optionCount", false, "OPTION_COUNT");
        public final static Property QuestionType = new Property(8, Integer.class, "questionType", false, "QUESTION_TYPE");
        public final static Property IfRelated = new Property(9, Integer.class, "ifRelated", false, "IF_RELATED");
        public final static Property ReviseIsRight = new Property(10, Integer.class, "reviseIsRight", false, "REVISE_IS_RIGHT");
        public final static Property ReviseId = new Property(11, Long.class, "reviseId", false, "REVISE_ID");
        public final static Property ReviseAnswer = new Property(12, String.class, "reviseAnswer", false, "REVISE_ANSWER");
        public final static Property ReviseAnswerImg = new Property(13, String.class, "reviseAnswerImg", false, "REVISE_ANSWER_IMG");
        public final static Property Answer = new Property(14, String.class, "answer", false, "ANSWER");
        public final static Property OriginalAnswer = new Property(15, String.class, "originalAnswer", false, "ORIGINAL_ANSWER");
        public final static Property OriginalAnswerImg = new Property(16, String.class, "originalAnswerImg", false, "ORIGINAL_ANSWER_IMG");
        public final static Property TagNames = new Property(17, String.class, "tagNames", false, "TAG_NAMES");
        public final static Property CreateTime = new Property(18, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Ordinal 19 is the last one, so a row has 20 columns, and the bind slots run from 1 to
         * 20.
         */
        public final static Property ExamType = new Property(19, Integer.class, "examType", false, "EXAM_TYPE");
    }


    public QuestionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Links this DAO to the session that created it, passing both on to AbstractDao.
     */
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "QUESTION", so it
        // does nothing when the table exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, and only _id has a constraint, so every other
        // column accepts NULL, which is why each bind and read step below checks for null.
        // AUTOINCREMENT makes SQLite hand out rowids that keep increasing and are not reused after
        // deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: nativeId
                "\"ID\" INTEGER," + // 1: id
                "\"EXAM_ID\" INTEGER," + // 2: examId
                "\"PAPER_ID\" INTEGER," + // 3: paperId
                "\"CONTENT_IMAGE\" TEXT," + // 4: contentImage
                "\"QUESTION_TITLE\" TEXT," + // 5: questionTitle
                "\"EXAM_NAME\" TEXT," + // 6: examName
                "\"OPTION_COUNT\" INTEGER," + // 7: optionCount
                "\"QUESTION_TYPE\" INTEGER," + // 8: questionType
                "\"IF_RELATED\" INTEGER," + // 9: ifRelated
                "\"REVISE_IS_RIGHT\" INTEGER," + // 10: reviseIsRight
                "\"REVISE_ID\" INTEGER," + // 11: reviseId
                "\"REVISE_ANSWER\" TEXT," + // 12: reviseAnswer
                "\"REVISE_ANSWER_IMG\" TEXT," + // 13: reviseAnswerImg
                "\"ANSWER\" TEXT," + // 14: answer
                "\"ORIGINAL_ANSWER\" TEXT," + // 15: originalAnswer
                "\"ORIGINAL_ANSWER_IMG\" TEXT," + // 16: originalAnswerImg
                "\"TAG_NAMES\" TEXT," + // 17: tagNames
                "\"CREATE_TIME\" TEXT," + // 18: createTime
                "\"EXAM_TYPE\" INTEGER);"); // 19: examType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false yields DROP TABLE "QUESTION", which raises an error if the
        // table is absent; true makes it a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Question entity) {
        // The statement is reused across entities, and a null field skips its bind call, so
        // without clearing, the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();

        // A null nativeId leaves slot 1 as NULL, so on insert SQLite assigns a new rowid for the
        // _id primary key.
        Long nativeId = entity.getNativeId();
        if (nativeId != null) {
            stmt.bindLong(1, nativeId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so each slot is the property ordinal plus one; id has ordinal 1
            // and goes to slot 2.
            stmt.bindLong(2, id);
        }
 
        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(3, examId);
        }
 
        Long paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(4, paperId);
        }
 
        String contentImage = entity.getContentImage();
        if (contentImage != null) {
            stmt.bindString(5, contentImage);
        }
 
        String questionTitle = entity.getQuestionTitle();
        if (questionTitle != null) {
            stmt.bindString(6, questionTitle);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(7, examName);
        }
 
        Integer optionCount = entity.getOptionCount();
        if (optionCount != null) {
            // Integer fields are widened to long for bindLong, since the SQLite statement API
            // binds all integer values as 64-bit.
            stmt.bindLong(8, optionCount);
        }
 
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(9, questionType);
        }
 
        Integer ifRelated = entity.getIfRelated();
        if (ifRelated != null) {
            stmt.bindLong(10, ifRelated);
        }
 
        Integer reviseIsRight = entity.getReviseIsRight();
        if (reviseIsRight != null) {
            stmt.bindLong(11, reviseIsRight);
        }
 
        Long reviseId = entity.getReviseId();
        if (reviseId != null) {
            stmt.bindLong(12, reviseId);
        }
 
        String reviseAnswer = entity.getReviseAnswer();
        if (reviseAnswer != null) {
            stmt.bindString(13, reviseAnswer);
        }
 
        String reviseAnswerImg = entity.getReviseAnswerImg();
        if (reviseAnswerImg != null) {
            stmt.bindString(14, reviseAnswerImg);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(15, answer);
        }
 
        String originalAnswer = entity.getOriginalAnswer();
        if (originalAnswer != null) {
            stmt.bindString(16, originalAnswer);
        }
 
        String originalAnswerImg = entity.getOriginalAnswerImg();
        if (originalAnswerImg != null) {
            stmt.bindString(17, originalAnswerImg);
        }
 
        String tagNames = entity.getTagNames();
        if (tagNames != null) {
            stmt.bindString(18, tagNames);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(19, createTime);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            // examType has ordinal 19, the last column, so it binds to slot 20.
            stmt.bindLong(20, examType);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, but written for Android's
     * SQLiteStatement; both must change together, or the two statement paths would write different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        // Cleared for the same reason as in the other overload: null fields skip binding and must
        // not inherit the previous entity's values.
        stmt.clearBindings();

        Long nativeId = entity.getNativeId();
        if (nativeId != null) {
            stmt.bindLong(1, nativeId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(3, examId);
        }
 
        Long paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(4, paperId);
        }
 
        String contentImage = entity.getContentImage();
        if (contentImage != null) {
            stmt.bindString(5, contentImage);
        }
 
        String questionTitle = entity.getQuestionTitle();
        if (questionTitle != null) {
            stmt.bindString(6, questionTitle);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(7, examName);
        }
 
        Integer optionCount = entity.getOptionCount();
        if (optionCount != null) {
            stmt.bindLong(8, optionCount);
        }
 
        Integer questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindLong(9, questionType);
        }
 
        Integer ifRelated = entity.getIfRelated();
        if (ifRelated != null) {
            stmt.bindLong(10, ifRelated);
        }
 
        Integer reviseIsRight = entity.getReviseIsRight();
        if (reviseIsRight != null) {
            stmt.bindLong(11, reviseIsRight);
        }
 
        Long reviseId = entity.getReviseId();
        if (reviseId != null) {
            stmt.bindLong(12, reviseId);
        }
 
        String reviseAnswer = entity.getReviseAnswer();
        if (reviseAnswer != null) {
            stmt.bindString(13, reviseAnswer);
        }
 
        String reviseAnswerImg = entity.getReviseAnswerImg();
        if (reviseAnswerImg != null) {
            stmt.bindString(14, reviseAnswerImg);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(15, answer);
        }
 
        String originalAnswer = entity.getOriginalAnswer();
        if (originalAnswer != null) {
            stmt.bindString(16, originalAnswer);
        }
 
        String originalAnswerImg = entity.getOriginalAnswerImg();
        if (originalAnswerImg != null) {
            stmt.bindString(17, originalAnswerImg);
        }
 
        String tagNames = entity.getTagNames();
        if (tagNames != null) {
            stmt.bindString(18, tagNames);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(19, createTime);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(20, examType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the Question columns start anywhere in a wider cursor row; with offset 5,
        // the key is read from column 5 and examType from column 24. A NULL _id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // The arguments are positional, so their order has to follow the Question constructor's
        // parameters, and each cursor index has to follow the Properties ordinals. Mixing them up
        // would silently put values into the wrong fields, for example wherever two String columns
        // sit next to each other.
        Question entity = new Question( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // nativeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // examId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // paperId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentImage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // questionTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // examName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // optionCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // questionType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ifRelated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // reviseIsRight
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // reviseId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // reviseAnswer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reviseAnswerImg
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // answer
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // originalAnswer
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // originalAnswerImg
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tagNames
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // examType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Fills an existing instance in place instead of creating one; every setter is called, so
        // a NULL column overwrites whatever value the field held before with null.
        entity.setNativeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExamId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPaperId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContentImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestionTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExamName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOptionCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setQuestionType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIfRelated(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReviseIsRight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setReviseId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setReviseAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReviseAnswerImg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAnswer(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOriginalAnswer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOriginalAnswerImg(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTagNames(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExamType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Question entity, long rowId) {
        // The rowid SQLite returned for the insert becomes nativeId, so later updates, deletes and
        // key lookups on the same object find this row; for example, a new Question inserted as
        // row 42 ends with nativeId 42.
        entity.setNativeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Question entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNativeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Question entity) {
        // Reports true only after nativeId is set, either by the caller or by
        // updateKeyAfterInsert; a freshly built Question with no nativeId gives false.
        return entity.getNativeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Question objects may be changed in place, which
        // the setter-based readEntity overload and updateKeyAfterInsert both do.
        return true;
    }
    
}
