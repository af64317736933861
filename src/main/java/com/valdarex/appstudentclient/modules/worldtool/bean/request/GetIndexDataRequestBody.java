/*
 * Request body for index data: ad location, account, student, grade, school, version and page
 * number.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean.request;

public class GetIndexDataRequestBody {
    public String adLocationNo;
    public int accountId;
    public int studentId;
    public String gradeBaseId;
    public String schoolId;
    public String version;
    public int page;
}
