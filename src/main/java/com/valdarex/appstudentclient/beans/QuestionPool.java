/*
 * Describes a question pool for a list view: counts, cover, difficulty, source and the questions
 * it holds, read from JSON with unknown keys skipped. Display helpers turn the numeric degree and
 * source into Chinese labels and build an info line from them plus the number of detail entries.
 * setNeedVip also sets styleValue, which ties the VIP flag to a style.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionPool implements Serializable {

    private long initCount;
    private long realCount;
    private long id;
    private int viewCount;
    private String cover;
    private int degree;//难度，1:巩固题、2:拔高题、3:综合题
    private int source;//来源，1:名校题 2:精选题
    private int poolType;
    private String title;

    /**
     * Starts as an empty list so getInfo can call size() before any data is set. Setting it to
     * null makes getInfo throw.
     */
    private List<QuestionPoolDetail> examQuestionPoolDetails = new ArrayList<>();

    public long getSumCount() {
        // Adds the two counts: initCount 100 and realCount 23 give 123.
        return initCount + realCount;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInitCount() {
        return initCount;
    }

    public void setInitCount(long initCount) {
        this.initCount = initCount;
    }

    public long getRealCount() {
        return realCount;
    }

    public void setRealCount(long realCount) {
        this.realCount = realCount;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<QuestionPoolDetail> getExamQuestionPoolDetails() {
        return examQuestionPoolDetails;
    }

    public void setExamQuestionPoolDetails(List<QuestionPoolDetail> examQuestionPoolDetails) {
        this.examQuestionPoolDetails = examQuestionPoolDetails;
    }

    public String getDegreeString() {
        // Only 1 and 2 have their own labels. 0, 3 or any other value gets the third label.
        return degree == 1 ? "巩固题" : degree == 2 ? "拔高题" : "综合题";
    }

    public String getSourceString() {
        // Any source other than 1, including 0 when unset, gets the second label.
        return source == 1 ? "名校题" : "精选题";
    }

    public String getInfo() {
        // For example, degree 2, source 1 and three detail entries give 拔高题｜名校题｜共3题.
        return getDegreeString() + "｜" + getSourceString() + "｜共" + examQuestionPoolDetails.size() + "题";
    }

    public String getCountStr() {
        // viewCount 12 gives "12人已做".
        return viewCount + "人已做";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Integer styleValue;

    public Integer getStyleValue() {
        return styleValue;
    }

    public void setStyleValue(Integer styleValue) {
        this.styleValue = styleValue;
    }

    private boolean needVip = false;

    public boolean isNeedVip() {
        return needVip;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
        // Whichever of setNeedVip and setStyleValue runs last decides styleValue: true stores 2
        // and false stores 0.
        if (needVip) {
            setStyleValue(2);
        } else {
            setStyleValue(0);
        }
    }

}
