/*
 * Holds one subject's share of a weekly plan: total, finished and correct question counts, the
 * question-id string, and copies of the plan's id, task type and week bounds. SLearnPlanDetail
 * builds these objects from its count and id strings and keeps the header copies in step. Plans
 * sort by their week-end string, latest first, with missing ends placed ahead. A plan can also
 * point back to a plan detail and carry the week's weak knowledge points.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.List;

/*
 * 学科的任务计划
 */
public class SubjectPlan implements Serializable, Comparable<SubjectPlan>{

    private Long planId;

    /**
     * 完成的题目数
     */
    private int finishedCount;
    /**
     * 需要做的具体题目ID
     */
    private String questionIds;
    /**
     * 学科
     */
    private int subjectBaseId;
    /**
     * 正确题目数
     */
    private int rightCount;
    /**
     * 题目总数
     */
    private int totalCount;
    /**
     * 开始时间，yyyy-MM-DD
     */
    private String time;
    /**
     * 任务泡泡坐标
     */
    private Integer position;

    /**
     * 考卷开始时间
     */
    private String startDayOfWeek;

    /**
     * 考卷结束时间
     */
    private String endDayOfWeek;

    /**
     * 二元化还是多元化，供上传接口使用，如果支持二元化，须传1；其他传0
     */
    private Integer modelType;

    /**
     * 任务类型 0;//成就任务 1:错题任务 2.大提升 3.小步走
     */
    private Integer taskType;

    /**
     * Java serialization of a plan with this field set also writes the whole referenced detail,
     * including its list of plans; the object stream handles the cycle.
     */
    private SLearnPlanDetail sLearPlanDetail;

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SLearnPlanDetail getsLearPlanDetail() {
        return sLearPlanDetail;
    }

    public void setsLearPlanDetail(SLearnPlanDetail sLearPlanDetail) {
        this.sLearPlanDetail = sLearPlanDetail;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public void setStartDayOfWeek(String startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
    }

    public String getEndDayOfWeek() {
        return endDayOfWeek;
    }

    public void setEndDayOfWeek(String endDayOfWeek) {
        this.endDayOfWeek = endDayOfWeek;
    }

    public Integer getModelType() {
        return modelType;
    }

    public void setModelType(Integer modelType) {
        this.modelType = modelType;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    /**
     * Compares endDayOfWeek as plain strings with other-to-this order, so later ends come first: a
     * plan ending "b" sorts before one ending "a". A plan with no end sorts ahead of any plan that
     * has one, and two plans without ends compare as 0. Subject and counts are ignored, so plans
     * with equal ends also compare as 0. String order matches time order only when the strings
     * share one fixed-width format.
     */
    @Override
    public int compareTo(SubjectPlan subjectPlan) {
        String otherEnd = subjectPlan.getEndDayOfWeek();
        if(endDayOfWeek == null){
            return otherEnd == null ? 0 : -1;
        }
        if(otherEnd == null){
            return 1;
        }
        return otherEnd.compareTo(endDayOfWeek);
    }

    // 弱项精炼：该科目本周的弱项知识点
    private List<PlanKnowledge> planKnowledges;

    public List<PlanKnowledge> getPlanKnowledges() {
        return planKnowledges;
    }

    public void setPlanKnowledges(List<PlanKnowledge> planKnowledges) {
        this.planKnowledges = planKnowledges;
    }
}
