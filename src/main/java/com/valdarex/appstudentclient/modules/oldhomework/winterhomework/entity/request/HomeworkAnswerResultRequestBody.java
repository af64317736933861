/*
 * Holds four numeric ids (school, book, student, homework) in public fields, with no behaviour of
 * its own.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.request;

public class HomeworkAnswerResultRequestBody {

    public long schoolId ;
    public long bookId ;
    public long studentId ;
    public long homeworkId;
}
