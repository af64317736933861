/*
 * Request body naming a homework, school, book and student by long id. It has the same fields as
 * HomeworkListRequestBody.
 */
package com.valdarex.appstudentclient.modules.homework.entity.request;

public class HomeworkAnswerResultRequestBody {
    /**
     * 作业id
     */

    public long homeworkId;

    /**
     * 学校id
     */

    public long schoolId;

    /**
     * bookId
     */
    public long bookId;

    /**
     * 学生id
     */
    public long studentId;
}
