/*
 * Holds the school, homework, student and book ids as public long fields, with no logic.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.request;

public class HomeworkListRequestBody {

    public long schoolId ;
    public long homeworkId;
    public long studentId ;
    public long  bookId;
}
