/*
 * Pairs a school id with a teaching-material id, both as strings.
 */
package com.valdarex.appstudentclient.model.recommend;

public class RequestChapterTreeBody {

    public String schoolId;

    public String teachingMaterialId;
}
