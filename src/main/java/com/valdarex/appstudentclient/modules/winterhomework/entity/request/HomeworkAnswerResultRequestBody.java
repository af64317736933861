/*
 * Homework, book, school and student ids sent when requesting answer results.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity.request;

public class HomeworkAnswerResultRequestBody {

    public long homeworkId;//作业ID
    public long bookId;
    public long schoolId;
    public long studentId;
}
