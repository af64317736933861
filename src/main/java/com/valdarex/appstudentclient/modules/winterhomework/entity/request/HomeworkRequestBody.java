/*
 * Student id, plus subject and school as strings, for a homework request.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity.request;

public class HomeworkRequestBody {


    public int studentId;// 学生id
    public String subjectBaseId; // 科目
    public String schoolId;// 学校id
}
