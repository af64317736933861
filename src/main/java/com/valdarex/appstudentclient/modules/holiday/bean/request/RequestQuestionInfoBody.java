/*
 * Public fields: a question id (long) plus month and year as strings.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestQuestionInfoBody {

    public String month;
    public long questionId;
    public String year;
}
