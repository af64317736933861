/*
 * Lists the homework endpoints as enum constants, each holding a host, a path and an HTTP method
 * name, which the IParameters getters return unchanged. HOME, LIST, DETAIL, UPDATE and REPORT use
 * ServiceURL.DOMAIN_FAMILY, while KNOWLEDGE alone uses ServiceURL.UD_API_STUDENT. UPDATE is the
 * only constant that uses post; every other constant uses get.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

/**
 * 描     述：HomeworkParameters 作业请求参数拼接
 */
public enum HomeworkParameters implements IParameters
{
    // 独立布置作业记录 家长端
    HOME(ServiceURL.DOMAIN_FAMILY,
            "/api/homeworks",
            "get"),

    // 作业名称,所有题目的ID,题目数量,截止时间等作业内容
    LIST(ServiceURL.DOMAIN_FAMILY,
            "/api/homeworkbook/detail",
            "get"),

    // 每道题的内容 家长端
    DETAIL(ServiceURL.DOMAIN_FAMILY,
            "/api/homework/detail",
            "get"),

    //作答家庭作业  家长端
    UPDATE(ServiceURL.DOMAIN_FAMILY,
            "/api/homework/answer/upload",
            "post"),

    // 作业的作答報告 家长端
    REPORT(ServiceURL.DOMAIN_FAMILY,
            "/api/homework/report",
            "get"),

    // 知识点接口
    KNOWLEDGE(ServiceURL.UD_API_STUDENT,
            "/api/v1/knowledge/analysis",
            "get");

    private String host;
    private String path;
    private String requestType;

    /**
     * The method is stored as a lowercase string, such as get or post, and is not checked against
     * any fixed set of values.
     */
    HomeworkParameters(String host,
                       String path,
                       String requestType)
    {

        this.host = host;
        this.path = path;
        this.requestType = requestType;
    }

    @Override
    public String getPath()
    {
        return path;
    }

    @Override
    public String getHost()
    {
        return host;
    }

    @Override
    public String getRequestType()
    {
        return requestType;
    }

}
