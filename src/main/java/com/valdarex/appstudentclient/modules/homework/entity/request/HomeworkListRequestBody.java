/*
 * Request body with the same four long ids as HomeworkAnswerResultRequestBody: homework, school,
 * book and student.
 */
package com.valdarex.appstudentclient.modules.homework.entity.request;

public class HomeworkListRequestBody {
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
