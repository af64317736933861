/*
 * Carries the school, student and subject ids and a search keyword.
 */
package com.valdarex.appstudentclient.model.wrong;

public class NoteBookSearchRequestBody {
    public String schoolId;
    public long studentId;
    public long subjectBaseId;
    public String keyword;
}
