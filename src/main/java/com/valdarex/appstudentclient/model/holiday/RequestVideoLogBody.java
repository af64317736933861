/*
 * Request body linking a video to a holiday work, a day number and a question, plus an int type
 * code.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestVideoLogBody {


    /**
     * dayNum : 101
     * holidayworkId : 44
     * questionId : 33
     * type : 8
     * videoId : 22
     */

    public long dayNum;
    public long holidayworkId;
    public long questionId;
    public int type;
    public long videoId;
}
