/*
 * Serializable record of one winter homework entry. It has the same ID, submission, deadline,
 * count, rate and status fields as the summer entry, where status 0 is unfinished, 1 finished and
 * 2 awaiting upload. It adds a knowledge point ID and name and a list of attached videos, and its
 * timeLimitFlag is a boolean rather than a String.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描     述：HomeWorkItem作业条目(作业道数及题目编号列表)
 */
public class HomeWorkItem implements Serializable {
    //作业ID
    public long homeworkId;

    //作业名称
    public String name;

    //是否上传
    public boolean submitFlag;

    //提交时间
    public String submitTime;

    //是否允许限时修改
    public boolean timeLimitFlag;

    //截止时间
    public String deadlineTime;

    //作业类型
    public String type;
    //知识点Id
    public String knowledgeId;
    //知识点名称
    public String knowledgeName;

    /**
     * Holds VideoDTOSBean objects; because that class is an inner class, every element refers to
     * an enclosing HomeWorkItem.
     */
    public List<VideoDTOSBean> videoDTOS;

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


    /**
     * VideoDTOSBean is non-static, so an instance can only be created with an enclosing
     * HomeWorkItem, and serializing it also writes that outer object. Its knowledgeId is an int,
     * while the outer knowledgeId is a String. Fields typed Object accept a value of any type.
     */
    public class VideoDTOSBean implements Serializable{
        public String cateName;
        public Object courseId;
        public String courseDesc;
        public String address;
        public String name;
        public int knowledgeId;
        public int id;
        public int initCount;
        public String gradeName;
        public Object durationDesc;
        public Object viewCount;
        public Object thirdVideoId;
        public int courseSource;
        public int realCount;
        public String subjectName;
        public int duration;
        public String titlePic;
        public int videoType;
        public Object thirdCourseId;
    }
}
