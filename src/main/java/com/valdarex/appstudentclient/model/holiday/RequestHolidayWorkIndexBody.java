/*
 * Request body naming a holiday work by id, with year and month as strings, so a month like "01"
 * keeps its leading zero.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestHolidayWorkIndexBody {


    /**
     * holidayworkId : 222
     * month : 01
     * year : 2013
     */

    public int holidayworkId;
    public String month;
    public String year;
}
