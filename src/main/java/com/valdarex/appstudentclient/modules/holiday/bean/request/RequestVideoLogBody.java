/*
 * Public fields: day, holiday work, question and video ids, plus an int type.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestVideoLogBody {

    public long dayNum;
    public long holidayworkId;
    public long questionId;
    public int type;
    public long videoId;
}
