/*
 * Request body naming one video within a holiday work, both by long ids.
 */
package com.valdarex.appstudentclient.model.holiday;

public class RequestVideoBody {


    /**
     * holidayworkId : 11
     * videoId : 22
     */

    public long holidayworkId;
    public long videoId;
}
