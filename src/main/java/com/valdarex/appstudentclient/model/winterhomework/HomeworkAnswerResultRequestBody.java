/*
 * Identifies one homework for one student through student, homework, book and school ids.
 */
package com.valdarex.appstudentclient.model.winterhomework;

public class HomeworkAnswerResultRequestBody {
    public long studentId;
    public long homeworkId;
    public long bookId;
    public long schoolId;
}
