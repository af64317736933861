/*
 * Lists the teaching-material, question-pool and notebook endpoints. Each one is tied to a host, a
 * path and a request-type string, all read through the IParameters getters.
 */
package com.valdarex.appstudentclient.modules.recommend.parameters;

import com.valdarex.appstudentclient.net.IParameters;
import com.valdarex.appstudentclient.net.ServiceURL;

public enum RecommendParameters implements IParameters {


    /**
     * Every constant uses the student API host and the "get" request type.
     */
    INIT(ServiceURL.UD_API_STUDENT, "/api/v1/teaching-material/init", "get"),
    TEACHING_MATERIAL(ServiceURL.UD_API_STUDENT, "/api/v1/teaching-material/list", "get"),
    CHAPTER_TREE(ServiceURL.UD_API_STUDENT, "/api/v1/teaching-material/chapter-tree", "get"),
    KNOWLEDGE_LIST(ServiceURL.UD_API_STUDENT, "/api/v1/teaching-material/knowledge-list", "get"),
    QUESTION_POOL(ServiceURL.UD_API_STUDENT, "/api/v1/question-pool/detail", "get"),
    REVISE(ServiceURL.UD_API_STUDENT, "/api/v1/notebook/revise", "get"),
    /**
     * The lone semicolon ends the constant list, so a new entry can be added above it with a
     * trailing comma.
     */
    ;

    private String host;
    private String path;
    private String requestType;

    /**
     * Enum constructors run once per constant, so these fields are fixed after the class loads.
     */
    RecommendParameters(String host, String path, String requestType) {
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
