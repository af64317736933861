/*
 * Lists the holiday-work endpoints of the student API. Each constant pairs the UD_API_STUDENT host
 * with a path under /api/v1/holiday-work and a method name, so request code that takes an
 * IParameters can read all three from one constant. Only FEED_BACK is a post; every other entry is
 * a get.
 */
package com.valdarex.appstudentclient.modules.holiday.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum HolidayWorkParameters implements IParameters {
    INDEX(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/index", "get"),
    INFO(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/info", "get"),
    FEED_BACK_CHECK(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/feedback-check", "get"),
    FEED_BACK(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/feedback", "post"),
    LIST(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/list", "get"),
    REPORT_INFO(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/reportInfo", "get"),
    VIDEO(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/video", "get"),
    VIDEO_LGO(ServiceURL.UD_API_STUDENT, "/api/v1/holiday-work/videoLog", "get");
    private String host;
    private String path;
    /**
     * Holds the method as lowercase text, "get" or "post", and getRequestType returns it
     * unchanged.
     */
    private String requestType;

    HolidayWorkParameters(String host, String path, String requestType) {
        this.host = host;
        this.path = path;
        this.requestType = requestType;
    }

    @Override
    public String getHost() {
        return this.host;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getRequestType() {
        return this.requestType;
    }
}
