/*
 * Holds a homework result: ids, name, deadline text, question total, answer counts and the
 * question list.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.response;

import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.HomeworkQuestion;

import java.util.ArrayList;

public class AnswerResultResponseBody {

    public long noNum;
    public long gradeId;
    public String deadlineTime;
    public String name;
    public long clzssId;
    public long gradeBaseId;
    public long questionNum;
    public long bookId;
    public long wrongNum;
    /**
     * May be null; nothing here creates it.
     */
    public ArrayList<HomeworkQuestion> questions;
    public long rightNum;
    public long homeworkId;
}
