/*
 * Paged request for notebook questions of one subject and type, for a given student and school.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class NoteBookQuestionsRequestBody {
    public int pageSize;
    public int pageNum;
    public String type;
    public long subjectBaseId;
    public long studentId;
    public String schoolId;
}
