package com.valdarex.appstudentclient.modules.oldhomework.homework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描     述：HomeworkBean 作业列表实体类
 */
public class HomeworkBean implements Serializable
{
    //作业列表
    public ArrayList<HomeWorkItem> homeworks = new ArrayList<>();

    //完成数(完成+待上传)
    public String finishCnt;

    //系统作业列表是待完成
    public String noFinishCnt;

    //系统是待完成+待上传
    public String answeringCnt;

    // 0系统作业列表 1自定义作业列表
    public int type;

    //所有作业数
    public String homeworkCnt;

    //科目名称
    public String name;

    //系统作业压缩包
    public String source;

    //其他
    public long gradeBaseId;
    /**
     * The counters above are Strings, so they must be parsed before any arithmetic, and a missing
     * value stays null.
     */
    public long id;
}
