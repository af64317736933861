/*
 * Holds a school id and a chapter id.
 */
package com.valdarex.appstudentclient.modules.recommend.entity.request;

public class RequestKnowledgeListBody {

    public String schoolId;
    public String chapterId;
}
