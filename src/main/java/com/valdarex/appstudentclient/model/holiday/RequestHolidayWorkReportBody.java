/*
 * Request body carrying only the id of one holiday work.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestHolidayWorkReportBody {


    /**
     * holidayworkId : 11
     */

    public int holidayworkId;
}
