/*
 * Carries school and subject ids as strings and the student id as int.
 */
package com.valdarex.appstudentclient.model.winterhomework;

public class HomeworkRequestBody {
    public String schoolId;
    public String subjectBaseId;
    public int studentId;


}
