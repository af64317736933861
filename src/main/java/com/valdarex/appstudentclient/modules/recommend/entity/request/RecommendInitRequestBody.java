/*
 * Holds string ids for subject, grade, version, school and teaching material.
 */
package com.valdarex.appstudentclient.modules.recommend.entity.request;

public class RecommendInitRequestBody {

    public String subjectBaseId;
    public String gradeValue;
    public String versionId;
    public String schoolId;
    public String teachingMaterialId;
}
