package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.request;

/**
 * 描     述：HomeworkRequestBody 作业请求类
 */
public class HomeworkRequestBody
{
    //学校ID
    public String schoolId;

    //学生ID
    public int studentId;

    //科目ID
    public String subjectBaseId;
}
