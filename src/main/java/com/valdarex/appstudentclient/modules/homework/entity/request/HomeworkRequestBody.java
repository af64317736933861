/*
 * Request body keyed by school, subject and student. Here schoolId and subjectBaseId are strings
 * and studentId is an int.
 */
package com.valdarex.appstudentclient.modules.homework.entity.request;

public class HomeworkRequestBody {
    /**
     * 学校   id
     */
    public String schoolId;
    /**
     * 学科id
     */
    public String subjectBaseId;
    /**
     * 学生id
     */
    public int studentId;


}
