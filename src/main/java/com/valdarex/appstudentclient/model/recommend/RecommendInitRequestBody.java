/*
 * Holds school, grade value, version, subject and teaching-material identifiers, all as strings.
 */
package com.valdarex.appstudentclient.model.recommend;

public class RecommendInitRequestBody {
    public String schoolId;
    public String gradeValue;
    public String versionId;
    public String subjectBaseId;
    public String teachingMaterialId;
}
