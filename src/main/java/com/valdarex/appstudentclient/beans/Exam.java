/*
 * Represents one exam record shown in a grouped list. It extends ListGroupItem, supplies the exam
 * name as the item label, and provides the question id strings and download status through
 * overridden accessors. It also works as a Comparator that orders exams newest first by
 * createTime. The ten-argument constructor guarantees a createTime; exams built with the other two
 * constructors need setCreateTime before compare is used.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 用户考试
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Exam extends ListGroupItem implements Serializable, Comparator<Exam> {

    private Long nativeId;//主键
    private Long examId;//考试Id
    private Integer examType;//考试来源：0-其它（其中沪江考试默认为0的时候从沪江考试获取数据）1-网址下载2-二维码;
    private Integer sourceType;//0-沪江;1-魔课
    private Integer questionCount;//题目数量
    private String examName;//考试名称
    private String examQuestionIds;//保存到本地的试题Id列表
    private String jkQuestionIds;//保存到coco的艾宾浩斯试题Id列表
    private String createTime;//下载时间的日期格式
    private Integer downloadStatus;//下载状态：0-未下载 1-下载中 2-已下载;

    @Override
    public String getItemName() {
        return getExamName();
    }

    public Exam() {
    }

    public Exam(Long nativeId) {
        this.nativeId = nativeId;
    }

    /**
     * A null createTime is replaced with the current time as "yyyy-MM-dd HH:mm:ss", so every exam built
     * through this constructor has a non-null createTime.
     */
    public Exam(Long nativeId, Long examId, Integer examType, Integer sourceType, Integer questionCount, String examName,
                String examQuestionIds, String jkQuestionIds, String createTime, Integer downloadStatus) {
        this.nativeId = nativeId;
        this.examId = examId;
        this.examType = examType;
        this.sourceType = sourceType;
        this.questionCount = questionCount;
        this.examName = examName;
        this.examQuestionIds = examQuestionIds;
        this.jkQuestionIds = jkQuestionIds;
        if (createTime == null) {
            // Locale.US keeps the digits ASCII whatever the device locale. This zero-padded,
            // fixed-width layout is what makes the string comparison in compare match time order.
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        } else {
            this.createTime = createTime;
        }
        this.downloadStatus = downloadStatus;
    }

    public Long getNativeId() {
        return this.nativeId;
    }

    public void setNativeId(Long nativeId) {
        this.nativeId = nativeId;
    }

    public Long getExamId() {
        return this.examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public Integer getExamType() {
        // A null field is reported as 0 while the field itself stays null, so this getter never
        // returns null.
        return this.examType != null ? this.examType:0;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getQuestionCount() {
        return this.questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public String getExamName() {
        return this.examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    @Override
    public String getExamQuestionIds() {
        return this.examQuestionIds;
    }

    public void setExamQuestionIds(String examQuestionIds) {
        this.examQuestionIds = examQuestionIds;
    }

    @Override
    public String getJkQuestionIds() {
        return jkQuestionIds;
    }

    public void setJkQuestionIds(String jkQuestionIds) {
        this.jkQuestionIds = jkQuestionIds;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public Integer getDownloadStatus() { return this.downloadStatus; }

    @Override
    public void setDownloadStatus(Integer downloadStatus) { this.downloadStatus = downloadStatus; }

    /**
     * 为了Collection.sort的排序规则:安装考试下载的时间排序
     *
     * @param exam1
     * @param exam2
     * @return
     */
    @Override
    public int compare(Exam exam1, Exam exam2) {
        // Negating the String order puts later times first. Same-length strings in this layout
        // compare character by character in time order: for 09:05:00 and 10:00:00 on the same day,
        // '1' > '0', so the 10:00 exam gives a negative result and sorts ahead. Both exams need a
        // non-null createTime, or compareTo throws NullPointerException.
        return -exam1.getCreateTime().compareTo(exam2.getCreateTime());
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to the superclass, so equality is whatever the superclass chain defines;
        // hashCode is not overridden here either.
        return super.equals(o);
    }

    // 旧版：订正任务的id（大于0表示任务）、本地缓存的考试所属学生
    private long id;
    private long studentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
