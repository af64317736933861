/*
 * Holds a single public field, the holiday work id, as an int.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestHolidayWorkReportBody {

    public int holidayworkId;
}
