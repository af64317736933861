/*
 * Lists the two home-page endpoints of the student API, ADD and INFO_DATE. Both are get requests
 * on the UD_API_STUDENT host under /api/v1/index, so request code can take host, path and method
 * from the IParameters getters.
 */
package com.valdarex.appstudentclient.modules.main.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum HomeParameters implements IParameters {
    ADD(ServiceURL.UD_API_STUDENT, "/api/v1/index/add", "get"),
    INFO_DATE(ServiceURL.UD_API_STUDENT, "/api/v1/index/infoData", "get");


    private String host;
    private String path;
    private String requestType;


    HomeParameters(String host, String path, String requestType){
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
