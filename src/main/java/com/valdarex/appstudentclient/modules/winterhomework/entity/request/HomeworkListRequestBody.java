/*
 * Homework, book, school and student ids for a homework list request.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity.request;

public class HomeworkListRequestBody {


    public long homeworkId;//作业ID
    public long bookId;
    public long schoolId;
    public long studentId;
}
