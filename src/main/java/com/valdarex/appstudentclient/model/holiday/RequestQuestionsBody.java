/*
 * Request body for a holiday work's questions on one day number, with year and month as text.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestQuestionsBody {


    /**
     * dayNum : 10
     * holidayworkId : 222
     * month : 01
     * year : 2013
     */

    public int dayNum;
    public int holidayworkId;
    public String month;
    public String year;


}
