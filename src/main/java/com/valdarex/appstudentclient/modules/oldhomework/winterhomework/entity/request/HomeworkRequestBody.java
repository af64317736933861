/*
 * Holds a numeric student id plus school and subject ids kept as strings.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.request;

public class HomeworkRequestBody {
    public int studentId;
    public String schoolId;
    public String subjectBaseId;

}
