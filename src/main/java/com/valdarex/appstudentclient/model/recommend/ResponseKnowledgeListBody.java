/*
 * Envelope that lists the knowledge points under a chapter, each with its id, name and the number
 * of its questions already done. Only data has a setter, so the list can be replaced after the
 * response has been read.
 */
package com.valdarex.appstudentclient.model.recommend;

import java.util.List;

/**
 * 章节下的知识点列表
 */
public class ResponseKnowledgeListBody {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int knowledgeId;
        private String knowledgeName;
        /**
         * An int, so it reads as 0 when the response leaves it out.
         */
        private int doneQuestionCount;

        public int getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public int getDoneQuestionCount() {
            return doneQuestionCount;
        }
    }
}
