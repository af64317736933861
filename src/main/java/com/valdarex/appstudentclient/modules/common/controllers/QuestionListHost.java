/*
 * Lets a question page read questions and the task type from its host and hand edited questions
 * back.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import com.valdarex.appstudentclient.beans.Question;

/**
 * 承载试题页（QuestionAnswerFragment 等）的界面：提供试题、任务类型，并接收试题的更新
 */
public interface QuestionListHost {

    int getTaskType();

    void hideQuestionNum();

    Question getQuestion(int position);

    /**
     * 用更新后的试题替换界面持有的同一道题，返回其位置
     */
    int updateQuestion(Question question);
}
