/*
 * A serializable bean for a knowledge point, read from JSON by Jackson: its current and last rate,
 * its id, name and subject base id, plus a subject id and a question count. JSON properties with
 * no matching field are ignored, so extra fields from the server don't stop deserialization. Each
 * field has a plain getter and setter, and no value is derived.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown lets this class keep only a subset of the response fields; any other key is
 * skipped rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Weak implements Serializable {
    /**
     * The current and last rates are stored as given, and nothing here scales or rounds them.
     */
    private float curRate;
    private float lastRate;
    private long knowledgeId;
    private String knowledgeName;
    private int subjectBaseId;

    public float getCurRate() {
        return curRate;
    }

    public void setCurRate(float curRate) {
        this.curRate = curRate;
    }

    public float getLastRate() {
        return lastRate;
    }

    public void setLastRate(float lastRate) {
        this.lastRate = lastRate;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    // 旧版试炼场用到的字段：科目id、该弱项的题目数
    private long subjectId;
    /**
     * Defaults to 0 when the JSON has no count.
     */
    private int totalCount;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
