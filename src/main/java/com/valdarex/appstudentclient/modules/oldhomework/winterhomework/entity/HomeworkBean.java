package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描     述：HomeworkBean 作业列表实体类
 */
public class HomeworkBean implements Serializable
{
    //作业列表
    public ArrayList<HomeWorkItem> homeworks = new ArrayList<>();


    /**
     * All the counters are Strings, so they must be parsed before use and may be null.
     */
    public String finishCnt;  //完成数(完成+待上传)
    public String noFinishCnt;  //系统作业列表是待完成

    public String answeringCnt; //系统是待完成+待上传

    public int type;  // 0系统作业列表 1自定义作业列表

    public String homeworkCnt;  //所有作业数

    public String name;  // 科目名称

    public String source; // 系统作业压缩包

    //其他
    public long gradeBaseId;
    /**
     * This class has the same shape as the homework HomeworkBean, and the two must change
     * together.
     */
    public long id;
}
