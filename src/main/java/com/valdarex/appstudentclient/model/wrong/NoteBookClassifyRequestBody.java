/*
 * Carries school and grade-base id strings and a long student id.
 */
package com.valdarex.appstudentclient.model.wrong;

public class NoteBookClassifyRequestBody {
    public String schoolId;
    public long studentId;
    public String gradeBaseId;
}
