/*
 * Holds one student's weekly learning plan from the server and splits it into a list of
 * SubjectPlan objects, one per subject. Each subject arrives as a count string in
 * finished/total/right form and as a question-id string. Their setters parse these into the entry
 * of subjectPlans whose index is the subject id. The plan id, task type and week bounds are copied
 * into each entry, and the setters for those values push new values into entries already built.
 * clearEmptySubjectPlans then drops unused entries, and updateStatus and hasOtherTask read what
 * remains to sum the counts and to find unfinished work.
 */
package com.valdarex.appstudentclient.beans;

import android.util.Log;

import com.valdarex.appstudentclient.utils.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that have no matching setter instead of failing, so extra server
 * fields are accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SLearnPlanDetail implements Serializable{

    /**
     * Log tag used when a count string cannot be parsed.
     */
    private final static String TAG = "SLearnPlanDetail";
    /**
    * 主键id
    */
    private java.lang.Long detailId;
    /**
     * 针对孩子那周的计划
     */
    private java.lang.Long planId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 年级id
     */
    private java.lang.Integer	gradeBaseId;
    /**
     * 年度第几周
     */
    private java.lang.Integer	weekOfYear;
    /**
     * 学生id
     */
    private java.lang.Long studentId;
    /**
     * 任务类型 2：大提升 3：小步走
     */
    private java.lang.Integer	taskType;
    /**
     * 任务完成状况 1：进行中 2：完成可进入下一阶段 3：完成并已进入下一阶段
     */
    private java.lang.Integer finishedStatus;
    /**
     * 语文完成情况
     */
    private String chineseCount = "0/0/0";
    /**
     * 数学完成情况
     */
    private String mathCount = "0/0/0";
    /**
     * 英语完成情况
     */
    private String englishCount = "0/0/0";
    /**
     * 物理完成情况
     */
    private String physicsCount = "0/0/0";
    /**
     * 化学完成情况
     */
    private String chemistryCount = "0/0/0";
    /**
     * 生物完成情况
     */
    private String biologyCount = "0/0/0";
    /**
     * 历史完成情况
     */
    private String historyCount = "0/0/0";
    /**
     * 政治完成情况
     */
    private String politicsCount = "0/0/0";
    /**
     * 地理完成情况
     */
    private String geographyCount = "0/0/0";
    /**
     * 信息科技完成情况
     */
    private java.lang.String informationCount = "0/0/0";
    /**
     * 星期表
     */
    private java.lang.String startDayOfWeek;
    /**
     * 星期表
     */
    private java.lang.String endDayOfWeek;

    /**
     * 语文的题目ids
     */
    private String chineseIds = "";
    /**
     * 数学的题目ids
     */
    private String mathIds = "";
    /**
     * 英语的题目ids
     */
    private String englishIds = "";
    /**
     * 化学的题目ids
     */
    private String chemistryIds = "";
    /**
     * 信息科技的题目ids
     */
    private java.lang.String informationIds = "";
    /**
     * 物理的题目ids
     */
    private String physicsIds = "";
    /**
     * 生物的题目ids
     */
    private String biologyIds = "";
    /**
     * 历史的题目ids
     */
    private String historyIds = "";
    /**
     * 政治的题目ids
     */
    private String politicsIds = "";
    /**
     * 地理的题目ids
     */
    private String geographyIds = "";

    /**
     * 该周学习计划总共题目数
     */
    private Integer totalSumCount = 0;
    /**
     * 该周学习计划总共正确题目数
     */
    private Integer totalRightCount = 0;
    /**
     * 该周学习计划总共已做题数
     */
    private Integer totalDoneCount = 0;

    private String planName;

    /**
     * Until clearEmptySubjectPlans runs, the index of each entry equals its subject id, and ids
     * with no data hold null. getSubjectPlan creates the list lazily; setSubjectPlans replaces it
     * wholesale.
     */
    private List<SubjectPlan> subjectPlans;

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
        syncSubjectPlanHeaders();
    }

    /**
     * Parses the stored string with the pattern yyyy-MM-dd HH:mm:ss. If the string is null or does
     * not match, the stack trace is printed and the current time is returned, so a missing value
     * reads as now. A new formatter is built on each call, so no formatter state is shared between
     * calls.
     */
    public Date getCreateTime() {
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Same parsing and current-time fallback as getCreateTime, applied to updateTime.
     */
    public Date getUpdateTime() {
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getGradeBaseId() {
        return gradeBaseId;
    }

    public void setGradeBaseId(Integer gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public Integer getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(Integer weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
        syncSubjectPlanHeaders();
    }

    public Integer getFinishedStatus() {
        return finishedStatus;
    }

    public void setFinishedStatus(Integer finishedStatus) {
        this.finishedStatus = finishedStatus;
    }

    public String getChineseCount() {
        return chineseCount;
    }

    public void setChineseCount(String chineseCount) {
        this.chineseCount = chineseCount;
        // The slot for subject id 2 is filled here. planId, taskType and the week bounds are
        // copied at this moment, and their setters refresh the slot when they run after this
        // count.
        initSubjectPlanCount(Constants.SubjectBaseId.CHINESE_INDEX, chineseCount);
    }

    public String getMathCount() {
        return mathCount;
    }

    public void setMathCount(String mathCount) {
        this.mathCount = mathCount;
        // Runs after the raw field is stored, so the field keeps the new string even when parsing
        // fails and the entry is not rebuilt. Every count setter follows this pattern.
        initSubjectPlanCount(Constants.SubjectBaseId.MATH_INDEX, mathCount);
    }

    public String getEnglishCount() {
        return englishCount;
    }

    public void setEnglishCount(String englishCount) {
        this.englishCount = englishCount;
        initSubjectPlanCount(Constants.SubjectBaseId.ENGLISH_INDEX, englishCount);
    }

    public String getPhysicsCount() {
        return physicsCount;
    }

    public void setPhysicsCount(String physicsCount) {
        this.physicsCount = physicsCount;
        initSubjectPlanCount(Constants.SubjectBaseId.PHYSICS_INDEX, physicsCount);
    }

    public String getChemistryCount() {
        return chemistryCount;
    }

    public void setChemistryCount(String chemistryCount) {
        this.chemistryCount = chemistryCount;
        initSubjectPlanCount(Constants.SubjectBaseId.CHEMISTRY_INDEX, chemistryCount);
    }

    public String getBiologyCount() {
        return biologyCount;
    }

    public void setBiologyCount(String biologyCount) {
        this.biologyCount = biologyCount;
        initSubjectPlanCount(Constants.SubjectBaseId.BIOLOGY_INDEX, biologyCount);
    }

    public String getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(String historyCount) {
        this.historyCount = historyCount;
        initSubjectPlanCount(Constants.SubjectBaseId.HISTORY_INDEX, historyCount);
    }

    public String getPoliticsCount() {
        return politicsCount;
    }

    public void setPoliticsCount(String politicsCount) {
        this.politicsCount = politicsCount;
        initSubjectPlanCount(Constants.SubjectBaseId.POLITICS_INDEX, politicsCount);
    }

    public String getGeographyCount() {
        return geographyCount;
    }

    public void setGeographyCount(String geographyCount) {
        this.geographyCount = geographyCount;
        initSubjectPlanCount(Constants.SubjectBaseId.GEOGRAPHY_INDEX, geographyCount);
    }

    public String getChineseIds() {
        return chineseIds;
    }

    public void setChineseIds(String chineseIds) {
        this.chineseIds = chineseIds;
        // The ids go into the same entry as the count. An entry first created by an ids setter has
        // a total count of 0 until its count setter runs, so clearEmptySubjectPlans would drop it.
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.CHINESE_INDEX, chineseIds);
    }

    public String getMathIds() {
        return mathIds;
    }

    public void setMathIds(String mathIds) {
        this.mathIds = mathIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.MATH_INDEX, mathIds);
    }

    public String getEnglishIds() {
        return englishIds;
    }

    public void setEnglishIds(String englishIds) {
        this.englishIds = englishIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.ENGLISH_INDEX, englishIds);
    }

    public String getChemistryIds() {
        return chemistryIds;
    }

    public void setChemistryIds(String chemistryIds) {
        this.chemistryIds = chemistryIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.CHEMISTRY_INDEX, chemistryIds);
    }

    public String getPhysicsIds() {
        return physicsIds;
    }

    public void setPhysicsIds(String physicsIds) {
        this.physicsIds = physicsIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.PHYSICS_INDEX, physicsIds);
    }

    public String getBiologyIds() {
        return biologyIds;
    }

    public void setBiologyIds(String biologyIds) {
        this.biologyIds = biologyIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.BIOLOGY_INDEX, biologyIds);
    }

    public String getHistoryIds() {
        return historyIds;
    }

    public void setHistoryIds(String historyIds) {
        this.historyIds = historyIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.HISTORY_INDEX, historyIds);
    }

    public String getPoliticsIds() {
        return politicsIds;
    }

    public void setPoliticsIds(String politicsIds) {
        this.politicsIds = politicsIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.POLITICS_INDEX, politicsIds);
    }

    public String getGeographyIds() {
        return geographyIds;
    }

    public void setGeographyIds(String geographyIds) {
        this.geographyIds = geographyIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.GEOGRAPHY_INDEX, geographyIds);
    }

    public String getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(String informationCount) {
        this.informationCount = informationCount;
        initSubjectPlanCount(Constants.SubjectBaseId.INFORMATION_INDEX, informationCount);
    }

    public String getInformationIds() {
        return informationIds;
    }

    public void setInformationIds(String informationIds) {
        this.informationIds = informationIds;
        updateSubjectPlanQuestionIds(Constants.SubjectBaseId.INFORMATION_INDEX, informationIds);
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Integer getTotalSumCount() {
        return totalSumCount;
    }

    public void setTotalSumCount(Integer totalSumCount) {
        this.totalSumCount = totalSumCount;
    }

    public Integer getTotalRightCount() {
        return totalRightCount;
    }

    public void setTotalRightCount(Integer totalRightCount) {
        this.totalRightCount = totalRightCount;
    }

    public Integer getTotalDoneCount() {
        return totalDoneCount;
    }

    public void setTotalDoneCount(Integer totalDoneCount) {
        this.totalDoneCount = totalDoneCount;
    }

    public List<SubjectPlan> getSubjectPlans() {
        return subjectPlans;
    }

    public void setSubjectPlans(List<SubjectPlan> subjectPlans) {
        // Later count and id setters index into this list by subject id, so the list passed in
        // must be laid out by subject id for them to reach the right entry.
        this.subjectPlans = subjectPlans;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getEndDayOfWeek() {
        return endDayOfWeek;
    }

    public void setEndDayOfWeek(String endDayOfWeek) {
        this.endDayOfWeek = endDayOfWeek;
        syncSubjectPlanHeaders();
    }

    public String getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public void setStartDayOfWeek(String startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
        syncSubjectPlanHeaders();
    }

    /**
     * Walks from the end so that removing an entry does not shift the indexes still to be visited.
     * After this runs, an index no longer equals a subject id, so all per-subject count and id
     * setters must have run before it.
     */
    public void clearEmptySubjectPlans(){
        // getSubjectPlan creates the placeholder list if needed, so a call with no data first
        // builds BASE_SUBJECT_COUNT + 1 null entries and then removes all of them, leaving an
        // empty list.
        for(int i = getSubjectPlan().size()-1; i >= 0; i--){
            SubjectPlan subjectPlan = subjectPlans.get(i);
            // Drops null entries and plans with total 0, including entries that hold only question
            // ids. For example, [null, null, 10-question plan, 0-question plan] leaves one entry.
            if(subjectPlan == null || subjectPlan.getTotalCount() == 0){
                subjectPlans.remove(i);
            }
        }
    }

    /**
     * On first use, creates BASE_SUBJECT_COUNT + 1 null entries, so valid indexes run from 0
     * through BASE_SUBJECT_COUNT and set() can write any of them without growing the list.
     */
    private List<SubjectPlan> getSubjectPlan(){
        if(null == subjectPlans){
            subjectPlans = new ArrayList<>();
            // 按学科id占位，下标即学科id
            for (int i = 0;i <= Constants.SubjectBaseId.BASE_SUBJECT_COUNT;i++) {
                subjectPlans.add(i, null);
            }
        }
        return subjectPlans;
    }

    /**
     * Reads the string as finished/total/right: "3/10/2" gives finished 3, total 10 and right 2.
     * The first two parts are parsed before any entry is touched, so if either is missing or not a
     * number the exception is logged and nothing changes. Otherwise the existing entry is reused,
     * keeping its question ids, or a new one is made. The header fields are copied from this
     * object as they stand at the moment of the call.
     */
    private void initSubjectPlanCount(int baseSubjectValue,String subjectExpr) {
        try {
            String[] subjectCompletionInfo = subjectExpr.split("/");
            int totalCount = Integer.parseInt(subjectCompletionInfo[1]);
            int finishedCount = Integer.parseInt(subjectCompletionInfo[0]);

            SubjectPlan subjectPlan = getSubjectPlan().get(baseSubjectValue);
            if(null == subjectPlan){
                subjectPlan = new SubjectPlan();
                subjectPlan.setSubjectBaseId(baseSubjectValue);
            }
            subjectPlan.setPlanId(getPlanId());
            subjectPlan.setTaskType(getTaskType());
            subjectPlan.setStartDayOfWeek(getStartDayOfWeek());
            subjectPlan.setEndDayOfWeek(getEndDayOfWeek());

            subjectPlan.setFinishedCount(finishedCount);
            subjectPlan.setTotalCount(totalCount);
            subjectPlan.setRightCount(Integer.parseInt(subjectCompletionInfo[2]));

            // Needed for a newly created entry; for a reused entry it stores the same object
            // again.
            subjectPlans.set(baseSubjectValue, subjectPlan);
        }catch (Exception e){
            //有可能存在脏数据
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Stores the raw id string in the subject's entry, creating the entry if needed. It copies no
     * header fields, so an entry first made here gets the plan id, task type and week bounds only
     * when a count setter or a header setter runs afterwards.
     */
    private void updateSubjectPlanQuestionIds(int baseSubjectValue,String questionIdsStr) {
        SubjectPlan subjectPlan = getSubjectPlan().get(baseSubjectValue);
        if(null == subjectPlan){
            subjectPlan = new SubjectPlan();
            subjectPlan.setSubjectBaseId(baseSubjectValue);
        }
        subjectPlan.setQuestionIds(questionIdsStr);
        subjectPlans.set(baseSubjectValue, subjectPlan);
    }

    /**
     * Copies the plan id, task type and week bounds into every non-null entry and leaves counts
     * and ids alone. It checks the field directly rather than calling getSubjectPlan, so header
     * setters on their own never create the placeholder list.
     */
    private void syncSubjectPlanHeaders() {
        if (null == subjectPlans) {
            return;
        }
        for (SubjectPlan subjectPlan : subjectPlans) {
            if (null != subjectPlan) {
                subjectPlan.setPlanId(planId);
                subjectPlan.setTaskType(taskType);
                subjectPlan.setStartDayOfWeek(startDayOfWeek);
                subjectPlan.setEndDayOfWeek(endDayOfWeek);
            }
        }
    }

    /**
     * 根据学科学习记录更新任务完成状态等.
     */
    public void updateStatus() {
        // Resets the three totals first, so repeated calls recompute the totals instead of adding
        // to them. Each entry is dereferenced, so the list must exist and hold no null entries, as
        // it does after clearEmptySubjectPlans. Example: plans with total/right/finished of 10/7/8
        // and 5/4/5 give 15, 11 and 13.
        totalSumCount = 0;
        totalRightCount = 0;
        totalDoneCount = 0;
        for (SubjectPlan subjectPlanBean : subjectPlans) {
            totalSumCount += subjectPlanBean.getTotalCount();
            totalRightCount += subjectPlanBean.getRightCount();
            totalDoneCount += subjectPlanBean.getFinishedCount();
        }
    }

    /**
     * Returns true at the first plan whose total exceeds its finished count, such as total 10 with
     * 8 finished. An empty list gives false. Like updateStatus, it dereferences every entry, so
     * null entries must already be removed.
     */
    public boolean hasOtherTask(){
        boolean hasUnfinished = false;
        for (SubjectPlan subjectCompletionInfoBean : subjectPlans) {
            if(subjectCompletionInfoBean.getTotalCount() > subjectCompletionInfoBean.getFinishedCount()){
                hasUnfinished = true;
                break;
            }
        }
        return hasUnfinished;
    }
}
