/*
 * Models skill breakthrough rates read from JSON: an overall rateVal as a float, totalRate as a
 * string, a total knowledge count, and a csList of per-subject KnowledgeInfos entries. Each
 * KnowledgeInfos ties a student and a subject (ids, base id and name) to a ckwList of Weak items.
 * Both classes ignore unknown JSON fields.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: KnowledgeRates
 * @Description: 技能突破实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnowledgeRates implements Serializable{
    private List<KnowledgeInfos> csList;
    /**
     * rateVal and totalRate are stored separately, and nothing here derives one from the other.
     * Each holds only what the JSON supplied, so they can disagree.
     */
    private float rateVal;
    private int totalKnowledgeCount;
    private String totalRate;

    public List<KnowledgeInfos> getCsList() {
        return csList;
    }

    public void setCsList(List<KnowledgeInfos> csList) {
        this.csList = csList;
    }

    public float getRateVal() {
        return rateVal;
    }

    public void setRateVal(float rateVal) {
        this.rateVal = rateVal;
    }

    public int getTotalKnowledgeCount() {
        return totalKnowledgeCount;
    }

    public void setTotalKnowledgeCount(int totalKnowledgeCount) {
        this.totalKnowledgeCount = totalKnowledgeCount;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }
    /**
     * Declared static so that Jackson can create it without an enclosing KnowledgeRates instance.
     * The int and long ids default to 0 when they are absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class KnowledgeInfos implements Serializable{
        private List<Weak> ckwList;
        private long studentId;
        private int subjectBaseId;
        private long subjectId;
        private String subjectName;

        public List<Weak> getCkwList() {
            return ckwList;
        }

        public void setCkwList(List<Weak> ckwList) {
            this.ckwList = ckwList;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public int getSubjectBaseId() {
            return subjectBaseId;
        }

        public void setSubjectBaseId(int subjectBaseId) {
            this.subjectBaseId = subjectBaseId;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
