/*
 * Carries one homework assignment: its ids, name and knowledge point, question count, result
 * counts and comment, submission and deadline state, and attached video entries. Being
 * Serializable lets it be passed whole between components, and the nested video type is
 * Serializable too, so the video list can travel with it.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity;

import java.io.Serializable;
import java.util.List;

public class HomeWorkItem implements Serializable {

    public long homeworkId;

    public long gradeBaseId;
    public long schoolId;
    public long studentId;


    public String name;
    public String knowledgeId;
    public String knowledgeName;
    public String type;
    public long gradeId;
    public long clzssId;
    public long bookId;
    public String questions;
    public int questionNum;

    /**
     * The counts mix types: rightNum and wrongNum are long, while noNum and questionNum are int.
     */
    public long rightNum;
    public float rate;// 正确率
    public String resultComment;
    public long wrongNum;// 错误数
    public int noNum;// 未批阅数
    public int subjectBaseId;// 学科
    public boolean submitFlag;//学生是否提交
    public boolean timeLimitFlag;//作业是否超时
    public String submitTime;//作业提交时间
    public String deadlineTime;//作业截止时间
    public String source;//作业来源

    public int status;

    public List<VideoDTOSBean> videoDTOS;//视频内容

    /**
     * This is a non-static inner class, so each video entry holds a reference to its enclosing
     * HomeWorkItem, and serializing an entry serializes that item with it.
     */
    public class VideoDTOSBean implements Serializable {

        public int id;
        public int knowledgeId;
        public Object courseId;
        public int videoType;
        public String name;
        public String titlePic;
        public String address;
        public int duration;
        public int realCount;
        public int initCount;
        public Object viewCount;
        public Object durationDesc;
        public String cateName;
        public String subjectName;
        public String gradeName;
        public String courseDesc;
        public Object thirdCourseId;
        public Object thirdVideoId;
        public int courseSource;

    }
}
