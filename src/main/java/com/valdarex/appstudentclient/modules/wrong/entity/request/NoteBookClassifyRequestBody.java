/*
 * Request identifying the student, school and grade for notebook classification.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class NoteBookClassifyRequestBody {
    public long studentId;
    public String schoolId;
    public String gradeBaseId;
}
