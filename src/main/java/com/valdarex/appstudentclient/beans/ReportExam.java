/*
 * Holds one exam result for the report screens, read from JSON with unknown keys skipped. It
 * includes class and grade ids, class rank and size, the total as a string and the student's and
 * average scores as floats. isGetFullScore compares the student's score with the exam total, and
 * compareTo sorts exams by visible exam time. Equality is inherited from Object, so two instances
 * with the same data are not equal.
 */
package com.valdarex.appstudentclient.beans;

import android.text.TextUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportExam implements Serializable, Comparable<ReportExam> {
    private long gradeId;
    private long clzssId;
    private long paperId;
    private int clzssRank;
    private long examId = 0;
    private String examName;
    private String examScore;//总分
    private String createTime;
    private Float score;//学生分数
    private int examType;
    private Float clzssAvgScore;
    private Float gradeAvgScore;
    private String visibleScoreFlag;
    /**
     * Defaults to 1 when the JSON omits subjectBaseId. An explicit null from the JSON replaces
     * that default with null.
     */
    private Integer subjectBaseId = 1;

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public long getClzssId() {
        return clzssId;
    }

    public void setClzssId(long clzssId) {
        this.clzssId = clzssId;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public int getClzssRank() {
        return clzssRank;
    }

    public void setClzssRank(int clzssRank) {
        this.clzssRank = clzssRank;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }


    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamScore() {
        return examScore;
    }

    public void setExamScore(String examScore) {
        this.examScore = examScore;
    }

    private int clzssNumber;

    public int getClzssNumber() {
        return clzssNumber;
    }

    public void setClzssNumber(int clzssNumber) {
        this.clzssNumber = clzssNumber;
    }

    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(Integer subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Float getClzssAvgScore() {
        return clzssAvgScore;
    }

    public void setClzssAvgScore(Float clzssAvgScore) {
        this.clzssAvgScore = clzssAvgScore;
    }

    public Float getGradeAvgScore() {
        return gradeAvgScore;
    }

    public void setGradeAvgScore(Float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public String getVisibleScoreFlag() {
        return visibleScoreFlag;
    }

    public void setVisibleScoreFlag(String visibleScoreFlag) {
        this.visibleScoreFlag = visibleScoreFlag;
    }

    private String visibleExamTime;//考试时间

    /**
     * Defaults to 3 rather than 0 when the JSON omits waveFlag.
     */
    private int waveFlag = 3;

    public String getVisibleExamTime() {
        return visibleExamTime;
    }

    public void setVisibleExamTime(String visibleExamTime) {
        this.visibleExamTime = visibleExamTime;
    }

    public int getWaveFlag() {
        return waveFlag;
    }

    public void setWaveFlag(int waveFlag) {
        this.waveFlag = waveFlag;
    }

    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isGetFullScore() {
        // A missing total or a missing student score counts as not full.
        if (TextUtils.isEmpty(examScore) || score == null) {
            return false;
        }
        // examScore must parse as a float; non-numeric text throws NumberFormatException here.
        Float examScoreFloat = Float.valueOf(examScore);

        // For scores of 1 or more the 1e-7 tolerance is smaller than float precision, so this is
        // in effect an exact match. A total of "100" with score 100.0 gives true, and a score of
        // 99.5 gives false.
        if (Math.abs(examScoreFloat - score) > 1e-7) {
            return false;
        }
        return true;
    }

    /**
     * Orders by visibleExamTime, with a null visibleExamTime placed before any non-null one.
     * Strings compare lexically,
     * which matches time order only for a fixed-width format such as yyyy-MM-dd HH:mm:ss.
     */
    @Override
    public int compareTo(ReportExam reportExam) {
        String thisTime = getVisibleExamTime();
        String otherTime = reportExam.getVisibleExamTime();
        if (thisTime == null) {
            // Two null times compare as equal, so nulls group together at the front when sorted.
            return otherTime == null ? 0 : -1;
        }
        if (otherTime == null) {
            return 1;
        }
        return thisTime.compareTo(otherTime);
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to Object, so equality is reference identity. compareTo returning 0 for the
        // same time does not make two exams equal.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
