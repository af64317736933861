/*
 * Stores and queries Exam rows through greenDAO's ExamDao. A shared instance keeps the application
 * context, and the DAO is fetched from the DaoManager session on first use. Its methods pass calls
 * through to the DAO for batch and single inserts, updates, lookup by exam id and source type,
 * full load, delete-all and keyword search.
 */
package com.valdarex.appstudentclient.beans.database.helper;

import android.content.Context;

import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.database.ExamDao;
import com.valdarex.appstudentclient.utils.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ExamHelper {

    private Context context;
    private ExamDao examDao;

    /**
     * Created on the first getInstance call and reused afterwards. Later context arguments are
     * ignored.
     */
    private static ExamHelper examHelper;

    public ExamHelper(Context context) {
        // The application context is kept, so the helper never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static ExamHelper getInstance(Context context) {
        if (examHelper == null) {
            examHelper = new ExamHelper(context);
        }
        return examHelper;
    }

    /**
     * The DAO is looked up when first needed, not in the constructor.
     */
    private ExamDao getExamDao() {
        if (examDao == null) {
            examDao = DaoManager.getInstance(context).getDaoSession().getExamDao();
        }
        return examDao;
    }

    public void saveExams(List<Exam> exams) {
        // A null or empty list returns early, without starting a transaction.
        if (exams == null || exams.size() == 0) {
            return;
        }
        // All rows are written in one transaction.
        getExamDao().insertInTx(exams);
    }
    /**
     * Both conditions must match. The result is null when no row matches, and greenDAO's unique
     * throws if more than one does.
     */
    public Exam queryExam(Long examId,Integer examType){
        return getExamDao().queryBuilder().where(ExamDao.Properties.ExamId.eq(examId)).
                where(ExamDao.Properties.SourceType.eq(examType)).unique();
    }

    public List<Exam> queryAll(){
        return  getExamDao().loadAll();
    }

    public long  insertExam(Exam exam){
      // Returns the row id of the new row.
      return  getExamDao().insert(exam);
    }

    public void updateExams(List<Exam> exam){
        getExamDao().updateInTx(exam);
    }
    public void updateExam(Exam exam){
        getExamDao().update(exam);
    }

    public void clearAllExams() {
        getExamDao().deleteAll();
    }

    public List<Exam> queryExamsByKeyword(String normalizedKeyword, Integer limit) {
        // Wrapping the keyword in % matches it anywhere in the name, so "math" matches "Final math
        // test". Any % or _ in the keyword also act as wildcards. Results come newest by
        // CreateTime first.
        QueryBuilder<Exam> queryBuilder = getExamDao().queryBuilder()
                .where(ExamDao.Properties.ExamName.like("%" + normalizedKeyword + "%"))
                .orderDesc(ExamDao.Properties.CreateTime);
        // A null limit returns every match.
        if (limit != null) {
            queryBuilder.limit(limit);
        }
        return queryBuilder.list();
    }
}
