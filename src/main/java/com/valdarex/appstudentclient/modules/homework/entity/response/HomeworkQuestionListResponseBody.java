/*
 * Response for a homework's question list: whether it was submitted and whether it has a time
 * limit, the counts, the questions, and the ids and deadline of the homework.
 */
package com.valdarex.appstudentclient.modules.homework.entity.response;

import com.valdarex.appstudentclient.modules.homework.entity.HomeworkQuestion;

import java.util.ArrayList;

/**
 * Close in shape to AnswerResultResponseBody, but it adds the two flags and has no right or wrong
 * counts. questions has no initializer and stays null unless set.
 */
public class HomeworkQuestionListResponseBody {
    /**
     * 是否已提交
     */
    public boolean submitFlag;
    /**
     * noNum
     */
    public long noNum;

    /**
     * questionNum
     */
    public long questionNum;

    /**
     * name
     */
    public String name;

    /**
     * gradeBaseId
     */
    public long gradeBaseId;

    /**
     * 题目列表
     */
    public ArrayList<HomeworkQuestion> questions;

    /**
     * timeLimitFlag
     */
    public boolean timeLimitFlag;

    /**
     * 作业id
     */
    public long homeworkId;

    /**
     * bookId
     */
    public long bookId;

    /**
     * 班级id
     */
    public long clzssId;

    /**
     * gradeId
     */
    public long gradeId;

    /**
     * 截止日期
     */
    public String deadlineTime;

}
