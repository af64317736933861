/*
 * Holds a school id and a teaching-material id.
 */
package com.valdarex.appstudentclient.modules.recommend.entity.request;

public class RequestChapterTreeBody {

    public String schoolId;
    public String teachingMaterialId;
}
