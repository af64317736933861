/*
 * Public fields: a day number, holiday work id, month and year.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestQuestionsBody {

    public int dayNum;
    public int holidayworkId;
    public String month;
    public String year;
}
