/*
 * Describes one homework's answer result: its ids, name, deadline, the question list and the
 * right, wrong, unanswered and total counts.
 */
package com.valdarex.appstudentclient.model.winterhomework;

import java.util.ArrayList;

public class AnswerResultResponseBody {
    public long gradeId;
    public long gradeBaseId;
    public long bookId;
    public long clzssId;
    public long homeworkId;
    public String name;
    public String deadlineTime;
    public ArrayList<HomeworkQuestion> questions;
    public long rightNum;
    public long wrongNum;
    public long noNum;
    public long questionNum;
}
