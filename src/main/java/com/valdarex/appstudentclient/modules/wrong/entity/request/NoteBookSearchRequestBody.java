/*
 * Keyword search request scoped to one subject, student and school.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class NoteBookSearchRequestBody {
    public String keyword;
    public long subjectBaseId;
    public long studentId;
    public String schoolId;
}
