/*
 * Describes one homework entry for a student. It holds ids, a submission record (status, submit
 * time, comment, counts, rate) and a nested list of video descriptions. The class is Serializable,
 * so anything stored in videoDTOS must be Serializable as well.
 */
package com.valdarex.appstudentclient.model.winterhomework;

import java.io.Serializable;
import java.util.List;

public class HomeWorkItem implements Serializable {
    public long gradeId;
    public long schoolId;
    public long gradeBaseId;
    public long bookId;
    public long clzssId;
    public long studentId;
    public String source;

    public String knowledgeName;

    public String knowledgeId;

    public String resultComment;

    public String submitTime;
    /**
     * A plain int code; this class never reads or checks it.
     */
    public int status;

    public int questionNum;
    public long homeworkId;
    public long rightNum;
    public long wrongNum;
    public int noNum;
    public boolean timeLimitFlag;

    public float rate;

    public List<VideoDTOSBean> videoDTOS;

    public String type;

    public String deadlineTime;

    /**
     * A single string here, while AnswerResultResponseBody keeps its questions as a list of
     * HomeworkQuestion.
     */
    public String questions;

    public String name;
    public int subjectBaseId;
    public boolean submitFlag;

    /**
     * Non-static inner class, so each instance needs an enclosing HomeWorkItem, and serializing
     * one also serializes that enclosing item.
     */
    public class VideoDTOSBean implements Serializable {

        public int id;
        public String name;
        public int videoType;
        public int courseSource;
        /**
         * Fields typed Object accept any value, so readers must check the runtime type before
         * casting.
         */
        public Object courseId;
        public String courseDesc;
        public String subjectName;
        public String cateName;
        public String gradeName;
        public String titlePic;
        public int realCount;
        public int initCount;
        public Object viewCount;
        public Object durationDesc;
        public Object thirdCourseId;
        public Object thirdVideoId;
        public String address;
        public int duration;
        public int knowledgeId;
    }
}
