/*
 * Plain data holder for one homework entry: its ids, counts, result comment, submit and time-limit
 * flags, deadline, rate and status. It is Serializable and sits in HomeworkBean's homeworks list.
 */
package com.valdarex.appstudentclient.modules.homework.entity;

import java.io.Serializable;

public class HomeWorkItem implements Serializable {

    public long homeworkId;


    public int questionNum;


    public long wrongNum;


    public long bookId;


    public String resultComment;


    public long gradeBaseId;


    public long gradeId;


    public String questions;


    public String submitTime;


    public long rightNum;


    public long schoolId;


    public String type;


    public long studentId;


    public String source;


    public long clzssId;


    public int subjectBaseId;


    public boolean submitFlag;     //是否已提交


    /**
     * A String here, while HomeworkQuestionListResponseBody holds a boolean of the same name.
     */
    public String timeLimitFlag;



    public String deadlineTime;



    public float rate;



    public String name;


    public int noNum;

    public int status;


}
