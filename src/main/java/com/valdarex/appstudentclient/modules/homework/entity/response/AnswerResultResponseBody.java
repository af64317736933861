/*
 * Response for a homework's answer result: the question list, right, wrong and question counts,
 * the ids of the homework, book, class and grade, and the deadline.
 */
package com.valdarex.appstudentclient.modules.homework.entity.response;

import com.valdarex.appstudentclient.modules.homework.entity.HomeworkQuestion;

import java.util.ArrayList;

public class AnswerResultResponseBody {

    public long noNum;

    public String name;

    public long gradeBaseId;

    /**
     * No initializer, so this stays null unless it is assigned, unlike HomeworkBean.homeworks.
     */
    public ArrayList<HomeworkQuestion> questions;

    public long wrongNum;

    public long homeworkId;

    public long rightNum;

    public long questionNum;

    public long bookId;

    public long clzssId;

    public long gradeId;

    public String deadlineTime;
}
