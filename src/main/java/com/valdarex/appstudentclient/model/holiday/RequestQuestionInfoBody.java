/*
 * Request body picking one question by long id, with year and month as text.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestQuestionInfoBody {


    /**
     * month : 01
     * questionId : 222
     * year : 2013
     */

    public String month;
    public long questionId;
    public String year;

}
