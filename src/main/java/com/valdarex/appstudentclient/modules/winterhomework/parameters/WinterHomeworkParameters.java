/*
 * Describes each homework network call as a host, a path and an HTTP method, which the request
 * layer reads through the IParameters getters when a RequestParameter is built from one of these
 * constants.
 */
package com.valdarex.appstudentclient.modules.winterhomework.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum WinterHomeworkParameters implements IParameters {
    /**
     * GET_WORK and GET_WORK_QUESTION use the student API host, while the other three use the family
     * domain.
     */
    GET_WORK(ServiceURL.UD_API_STUDENT, "/api/v1/work/getWork", "get"),
    GET_WORK_QUESTION(ServiceURL.UD_API_STUDENT, "/api/v1/work/getWorkQuestion", "get"),
    DETAIL(ServiceURL.DOMAIN_FAMILY, "/api/homework/detail", "get"),
    UPDATE(ServiceURL.DOMAIN_FAMILY, "/api/homework/answer/upload", "post"),
    REPORT(ServiceURL.DOMAIN_FAMILY, "/api/homework/report", "get");

    private String path;
    private String host;
    private String requestType;

    /**
     * Arguments come host first, then path, then the method as a lowercase word; the fields are
     * set once here and never changed.
     */
    WinterHomeworkParameters(String host, String path, String requestType) {
        this.host = host;
        this.path = path;
        this.requestType = requestType;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getRequestType() {
        return requestType;
    }
}
