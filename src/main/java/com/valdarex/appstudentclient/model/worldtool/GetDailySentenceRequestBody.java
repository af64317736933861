/*
 * Holds the current time as a string.
 */
package com.valdarex.appstudentclient.model.worldtool;

public class GetDailySentenceRequestBody {
    public String currentTime;
}
