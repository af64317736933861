/*
 * Carries student, homework, book and school ids, all as long.
 */
package com.valdarex.appstudentclient.model.winterhomework;

public class HomeworkListRequestBody {
    public long studentId;
    public long homeworkId;
    public long bookId;
    public long schoolId;
}
