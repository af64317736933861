/*
 * Serializable record of one homework entry, with public fields only and no logic: its ID and
 * name, submission and deadline details, question count with a string of question numbers,
 * correctness rate and status, where 0 is unfinished, 1 finished and 2 awaiting upload.
 * timeLimitFlag is a String here.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.entity;

import java.io.Serializable;

/**
 * 描     述：HomeWorkItem作业条目(作业道数及题目编号列表)
 */
public class HomeWorkItem implements Serializable
{
    //作业ID
    public long homeworkId;

    //作业名称
    public String name;

    //是否上传
    public boolean submitFlag;

    //提交时间
    public String submitTime;

    //是否允许限时修改
    public String timeLimitFlag;

    //截止时间
    public String deadlineTime;

    //作业类型
    public String type;

    //题目总数
    public int questionNum;

    //所有题目编号
    public String questions;

    //正确率
    public float rate;

    // 作业状态(0,未完成 ,1,已完成,2,待上传)
    public int status;

    //其他
    public long studentId;
    public String source;
    public String resultComment;
    public long rightNum;
    public long wrongNum;
    public long gradeBaseId;
    public long schoolId;
    public long clzssId;
    public long gradeId;
    public int subjectBaseId;
    public long bookId;
    public int noNum;
}
