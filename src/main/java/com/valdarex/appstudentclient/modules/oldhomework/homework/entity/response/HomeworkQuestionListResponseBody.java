package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.response;

import com.valdarex.appstudentclient.modules.oldhomework.homework.entity.HomeworkQuestion;

import java.util.ArrayList;

/**
 * 描     述：HomeworkQuestionListResponseBody 作业列表响应类
 */
public class HomeworkQuestionListResponseBody {
    //课本
    public long bookId;
    //班级ID
    public long clzssId;
    //年级ID
    public long gradeId;
    //年级基础ID
    public long gradeBaseId;
    //未答题数
    public long noNum;
    //问题总数
    public long questionNum;
    //作业ID
    public long homeworkId;
    //作业名称
    public String name;
    // 一些其他参数
    public String deadlineTime;
    /**
     * Here timeLimitFlag is a boolean, while the homework HomeWorkItem keeps it as a String.
     */
    public boolean submitFlag;       // 是否上传
    public boolean timeLimitFlag;    // 是否允许限时修改
    //问题内容类
    public ArrayList<HomeworkQuestion> questions;
}
