/*
 * Request body with school, student, book and homework ids as longs.
 */
package com.valdarex.appstudentclient.model.homework;

public class HomeworkListRequestBody {
    public long schoolId;
    public long studentId;
    public long bookId;
    public long homeworkId;
}
