/*
 * Lists the homework endpoints as enum constants. Each constant pairs a host from ServiceURL with
 * a path and an HTTP method string, and exposes them through the IParameters getters so a
 * presenter can wrap a constant in a RequestParameter. KNOWLEDGE is the one constant that uses a
 * different host from the rest.
 */
package com.valdarex.appstudentclient.modules.homework.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum HomeworkParameters implements IParameters{
    HOME(ServiceURL.DOMAIN_FAMILY, "/api/homeworks", "get"),

    LIST(ServiceURL.DOMAIN_FAMILY, "/api/homeworkbook/detail", "get"),

    DETAIL(ServiceURL.DOMAIN_FAMILY, "/api/homework/detail", "get"),

    UPDATE(ServiceURL.DOMAIN_FAMILY, "/api/homework/answer/upload", "post"),

    REPORT(ServiceURL.DOMAIN_FAMILY, "/api/homework/report", "get"),

    KNOWLEDGE(ServiceURL.UD_API_STUDENT, "/api/v1/knowledge/analysis", "get");//获取知识图谱

    private String host;

    private String path;

    private String requestType;

    /**
     * The three values are fixed for each constant, and the getters return them unchanged.
     */
    HomeworkParameters(String host, String path, String requestType) {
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
