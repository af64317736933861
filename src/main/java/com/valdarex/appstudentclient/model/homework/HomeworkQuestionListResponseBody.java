/*
 * Question list of one homework with ids, deadline text, submit and time-limit flags, and counts;
 * questions stays null until it is assigned.
 */
package com.valdarex.appstudentclient.model.homework;

import java.util.ArrayList;

public class HomeworkQuestionListResponseBody{
    public long homeworkId;
    public String name;
    public long clzssId;
    public long bookId;
    public String deadlineTime;
    public boolean submitFlag;
    public boolean timeLimitFlag;
    public long gradeId;
    public long gradeBaseId;
    public long questionNum;
    public long noNum;

    public ArrayList<HomeworkQuestion> questions;
}
