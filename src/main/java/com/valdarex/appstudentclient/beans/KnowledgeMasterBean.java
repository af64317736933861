/*
 * Holds a knowledge-mastery summary bound from JSON: a numeric mastery rate with its grade label,
 * per-subject SubjectKnowledges entries, a total point count, and a second mastery rate kept as
 * text.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 知识点掌握
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnowledgeMasterBean implements Serializable {
    private float rateVal; // 考点掌握率
    private String rateType; // 等级
    private List<SubjectKnowledges> csList; // 知识点掌握集合
    private long totalCount;//知识点总数;
    /**
     * The String totalRate and the float rateVal are set independently, and nothing here derives
     * one from the other; totalCount is likewise not tied to the size of csList.
     */
    private String totalRate;//掌握率;

    public List<SubjectKnowledges> getCsList() {
        return csList;
    }

    public void setCsList(List<SubjectKnowledges> csList) {
        this.csList = csList;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public float getRateVal() {
        return rateVal;
    }

    public void setRateVal(float rateVal) {
        this.rateVal = rateVal;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }
}
