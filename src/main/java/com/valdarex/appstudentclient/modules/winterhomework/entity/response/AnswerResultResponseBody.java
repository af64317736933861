/*
 * Plain data holder for one homework's answer result: the book, class, grade and homework ids, its
 * name and deadline text, the question total with right, wrong and no-answer counts, and the list
 * of questions.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity.response;

import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkQuestion;

import java.util.ArrayList;

public class AnswerResultResponseBody {

    public long bookId;
    public long clzssId;
    public long gradeId;
    public long homeworkId;
    public String name;
    public long gradeBaseId;
    public long questionNum;
    public long rightNum;
    public long wrongNum;
    public long noNum;
    public String deadlineTime;
    public ArrayList<HomeworkQuestion> questions;

}
