package com.valdarex.appstudentclient.modules.winterhomework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkBean implements Serializable {

    public long id;
    public String name;
    public String homeworkCnt;
    public String finishCnt;
    public String noFinishCnt;
    public long gradeBaseId;
    public String answeringCnt;
    /**
     * This is an int code: 1 means this week's content and 2 means next week's. Other values have
     * no defined section.
     */
    public int type;//type=1  类型名为   current_task 的板块   typeName：本周学习内容     type=2  类型名为   next_task 的板块   typeName：下周学习内容
    public String source;//作业来源  ES:错题练习，source:作业平台

    //作业
    public ArrayList<HomeWorkItem> homeworks = new ArrayList<>();

}
