/*
 * Request body with an int student id, and school and subject ids as strings.
 */
package com.valdarex.appstudentclient.model.homework;

public class HomeworkRequestBody {
    public int studentId;
    public String schoolId;
    public String subjectBaseId;
}
