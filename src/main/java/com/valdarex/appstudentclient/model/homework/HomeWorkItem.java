/*
 * One homework entry as public fields: ids for school, class, book, grade, subject, student and
 * homework, times as text, counts, a float rate and flags. It is Serializable, so it can be passed
 * whole through Java serialization, and questions is a single string here rather than a list.
 */
package com.valdarex.appstudentclient.model.homework;

import java.io.Serializable;

public class HomeWorkItem implements Serializable{
    public String name;
    public long schoolId;
    public long clzssId;
    public long bookId;
    public String submitTime;
    public String deadlineTime;
    public long gradeId;
    public long gradeBaseId;
    public int subjectBaseId;
    public String questions;
    public int questionNum;
    public long rightNum;
    public long wrongNum;
    public int noNum;
    public float rate;
    public String source;
    public String timeLimitFlag;
    public String type;
    public long studentId;
    public boolean submitFlag;
    public long homeworkId;
    public String resultComment;
    public int status;
//    1.未开始 2.进行中3.已结束
}
