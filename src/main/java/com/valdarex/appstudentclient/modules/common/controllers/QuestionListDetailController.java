/*
 * Keeps a reference to the QuestionListDetailActivity passed at construction and defines no other
 * behaviour.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;

public class QuestionListDetailController {

    QuestionListDetailActivity activity;

    public QuestionListDetailController(QuestionListDetailActivity activity) {
        this.activity = activity;
    }

}
