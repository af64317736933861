/*
 * Public long fields: a holiday work id and a video id.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.request;

public class RequestVideoBody {

    public long holidayworkId;
    public long videoId;
}
