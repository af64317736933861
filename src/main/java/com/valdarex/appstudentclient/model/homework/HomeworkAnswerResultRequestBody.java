/*
 * Request body naming a homework by school, homework, student and book ids.
 */
package com.valdarex.appstudentclient.model.homework;

public class HomeworkAnswerResultRequestBody {
    public long schoolId;
    public long homeworkId;
    public long studentId;
    public long bookId;
}
