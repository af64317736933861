package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.request;

/**
 * 描     述：HomeworkAnswerResultRequestBody 作答结果请求类
 */
public class HomeworkAnswerResultRequestBody {
    //学生ID
    public long studentId;

    //作业ID
    public long homeworkId;

    //课本ID
    public long bookId;

    //学校ID
    public long schoolId;

}
