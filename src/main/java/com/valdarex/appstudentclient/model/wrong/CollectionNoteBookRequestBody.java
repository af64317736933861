/*
 * Identifies a question to collect together with the student, school, grade, class and subject it
 * belongs to. The ids mix strings, longs and ints.
 */
package com.valdarex.appstudentclient.model.wrong;

public class CollectionNoteBookRequestBody {
    public String schoolId;
    //试题id
    public long questionId;
    public int source;

    public long studentId;

    public String gradeId;
    //年级baseid
    public String gradeBaseId;
    //班级id
    public String clzssId;
    //科目id
    public int subjectBaseId;
}
