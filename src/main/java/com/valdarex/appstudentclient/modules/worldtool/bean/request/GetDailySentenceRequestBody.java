/*
 * Request body carrying currentTime for fetching a daily sentence.
 */
package com.valdarex.appstudentclient.modules.worldtool.bean.request;

public class GetDailySentenceRequestBody {
    public String currentTime;
}
