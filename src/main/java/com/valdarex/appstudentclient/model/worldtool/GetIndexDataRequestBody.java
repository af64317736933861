/*
 * Carries student and account ids and a page number as ints, plus version, ad location, school and
 * grade strings.
 */
package com.valdarex.appstudentclient.model.worldtool;

public class GetIndexDataRequestBody {

    public int studentId;
    public int accountId;
    public int page;
    public String version;                  // 当前APP的版本
    public String adLocationNo;
    public String schoolId;
    public String gradeBaseId;
}
