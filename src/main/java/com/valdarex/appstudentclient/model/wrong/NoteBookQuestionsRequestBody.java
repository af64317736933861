/*
 * Carries paging (pageNum, pageSize), the student and subject ids, a type string and the school
 * id.
 */
package com.valdarex.appstudentclient.model.wrong;

public class NoteBookQuestionsRequestBody {
    public long studentId;

    public String type;

    public long subjectBaseId;

    public int pageNum;

    public int pageSize;

    public String schoolId;

}
