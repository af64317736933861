package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.response;

import com.valdarex.appstudentclient.modules.oldhomework.homework.entity.HomeworkQuestion;

import java.util.ArrayList;

/**
 * 描     述：AnswerResultResponseBody 结果响应类
 */
public class AnswerResultResponseBody {

    //问题列表
    public ArrayList<HomeworkQuestion> questions;

    //课本ID
    public long bookId;

    //班级ID
    public long clzssId;

    //作业ID
    public long homeworkId;

    //作业名称
    public String name;

    //截止时间
    public String deadlineTime;

    //年级ID
    public long gradeId;

    //年级基础ID
    public long gradeBaseId;

    //未答题数
    public long noNum;

    //问题总数
    public long questionNum;

    //对题数
    public long rightNum;

    //错题数
    public long wrongNum;
}
