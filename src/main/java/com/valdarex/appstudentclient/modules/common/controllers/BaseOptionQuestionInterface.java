package com.valdarex.appstudentclient.modules.common.controllers;

import com.valdarex.appstudentclient.beans.Question;

/**
 * Contract a question pager gives its option views, so they can look up, replace and count
 * questions by position.
 */
public interface BaseOptionQuestionInterface {
    /**
     * 根据index获取Question
     *
     * @param index
     * @return
     */
    Question getQuestionByIndex(int index);

    /**
     * 隐藏题序tab
     */
    void hideQuestionNumLayout();

    /**
     * 刷新questions
     * @param question
     * @return 问题对应的index
     */
    int updateQuestions(Question question);

    int getTaskType();
}
