/*
 * Result summary of one homework: its ids, name and deadline text, a question total with rightNum,
 * wrongNum and noNum counts, and the question list. Nothing here checks these counts against each
 * other.
 */
package com.valdarex.appstudentclient.model.homework;

import java.util.ArrayList;

public class AnswerResultResponseBody {
    public long homeworkId;
    public String name;
    public long clzssId;
    public long bookId;
    public String deadlineTime;
    public long gradeBaseId;
    public long gradeId;
    public long questionNum;
    public long rightNum;
    public long wrongNum;
    public long noNum;
    public ArrayList<HomeworkQuestion> questions;
}
