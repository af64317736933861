/*
 * Pairs a school id with a chapter id, both as strings.
 */
package com.valdarex.appstudentclient.model.recommend;

public class RequestKnowledgeListBody {
    public String schoolId;
    public String chapterId;
}
