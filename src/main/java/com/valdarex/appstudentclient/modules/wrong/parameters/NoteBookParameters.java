/*
 * Lists the mistake-notebook endpoints as enum constants. Each constant holds a ServiceURL host, a
 * relative path and an HTTP method string, which callers read back through the IParameters
 * getters; the three parts are stored separately and not joined here.
 */
package com.valdarex.appstudentclient.modules.wrong.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

/**
 * Describe:主页 我的错题Fragment 参数集合
 */
public enum NoteBookParameters implements IParameters {

    /**
     * 错题本 教师列表
     */
    NOTE_BOOK_USERS(ServiceURL.DOMAIN_FAMILY, "/api/notebook/visits", "get"),

    /**
     * 错题本 分类
     */
    NOTE_BOOK_CLASSIFY(ServiceURL.UD_API_STUDENT, "/api/v1/notebook/classify", "get"),

    /**
     * 取消推送
     */
    UNBINDING_PUSH(ServiceURL.UD_API_STUDENT, "/api/v1/index/clear-device-info", "get"),

    /**
     * 错题本 题目列表 请求
     */
    NOTE_BOOK_QUESTIONS(ServiceURL.UD_API_STUDENT, "/api/v1/notebook/questions", "get"),

    /**
     * 错题本 收藏列表 请求
     */
    NOTE_BOOK_COLLECTION_LIST(ServiceURL.DOMAIN_FAMILY, "/api/question/list_collect", "get"),

    /**
     * 错题本 搜索 请求
     */
    NOTE_BOOK_SEARCH(ServiceURL.DOMAIN_FAMILY, "/api/notebook/search", "get"),

    /**
     * 错题本 详情
     */
    NOTE_BOOK_DETAIL(ServiceURL.UD_API_STUDENT, "/api/v1/notebook/detail", "get"),

    /**
     * 错题本 更新 请求
     */
    NOTE_BOOK_UPDATE(ServiceURL.UD_API_STUDENT, "/api/v1/notebook/revise", "get"),

    /**
     * 错题本 联想标签 接口
     */
    NOTE_BOOK_SUGGEST_TAG(ServiceURL.UD_API_STUDENT, "/api/v1/question/suggest/tags", "get"),

    /**
     * 收藏错题本
     */
    COLLECTION_NOTE_BOOK(ServiceURL.DOMAIN_FAMILY, "/api/question/collect", "get"),
    /**
     * 取消收藏错题本
     */
    CANCEL_COLLECTION_NOTE_BOOK(ServiceURL.DOMAIN_FAMILY, "/api/question/collect", "put"),
    /**
     * The lone semicolon closes the constant list; COLLECTION_NOTE_BOOK and
     * CANCEL_COLLECTION_NOTE_BOOK share host and path, so only their method string ("get" versus
     * "put") tells them apart.
     */
    ;

    private String host;
    private String path;
    private String requestType;

    /**
     * Runs once per constant when the enum class loads; the method string is kept in lower case
     * exactly as written, such as "get" or "put".
     */
    NoteBookParameters(String host, String path, String requestType) {
        this.host = host;
        this.path = path;
        this.requestType = requestType;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getRequestType() {
        return requestType;
    }
}
