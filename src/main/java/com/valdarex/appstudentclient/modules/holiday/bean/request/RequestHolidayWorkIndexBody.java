/*
 * Public fields: a holiday work id plus month and year, both strings.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestHolidayWorkIndexBody {

    public int holidayworkId;
    public String month;
    public String year;
}
