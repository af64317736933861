package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.request;

/**
 * 描     述：HomeworkListRequestBody 作业列表请求类
 */
public class HomeworkListRequestBody {

    //课本ID
    public long bookId;

    //学校ID
    public long schoolId;

    //作业ID
    public long homeworkId;

    //学生ID
    public long studentId;

}
