/*
 * Lists the homework endpoints, each tied to a host, a path and a request-type string, and exposes
 * them through the IParameters getters.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum WinterHomeworkParameters implements IParameters {

    /**
     * The first two constants use the student API host; the last three use the family host.
     */
    GET_WORK(ServiceURL.UD_API_STUDENT, "/api/v1/work/getWork", "get"),

    GET_WORK_QUESTION(ServiceURL.UD_API_STUDENT, "/api/v1/work/getWorkQuestion", "get"),


    DETAIL(ServiceURL.DOMAIN_FAMILY, "/api/homework/detail", "get"),
    /**
     * The only constant here whose request type is "post".
     */
    UPDATE(ServiceURL.DOMAIN_FAMILY, "/api/homework/answer/upload", "post"),
    REPORT(ServiceURL.DOMAIN_FAMILY, "/api/homework/report", "get");


    private String host;
    private String path;
    private String requestType;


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
