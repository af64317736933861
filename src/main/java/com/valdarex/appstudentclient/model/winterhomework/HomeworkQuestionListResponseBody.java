/*
 * Read-only model of a homework question list response. Only getters exist, so callers read the
 * received values and never change them; each DataBean entry carries one question's id, type,
 * option count, answer, content paths and status.
 */
package com.valdarex.appstudentclient.model.winterhomework;

import java.util.List;

/**
 * Envelope of a winter homework's questions; data lists each question with the student's answer
 * status (0 to be marked, 1 right, 2 wrong, 3 cannot answer).
 */
public class HomeworkQuestionListResponseBody {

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

    /**
     * Neither this class nor its envelope implements Serializable, so neither can be written with
     * Java serialization as it stands.
     */
    public static class DataBean {
        private int questionId;
        private int questionType;
        private int optionCount;
        private String answer;
        private String contentHtmlPath;
        private String contentImgPath;
        /**
         * A missing status reads 0, the same value as "to be marked", so an absent value and an
         * unmarked question look alike here.
         */
        private int status;

        public int getQuestionId() {
            return questionId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public int getOptionCount() {
            return optionCount;
        }

        public String getAnswer() {
            return answer;
        }

        public String getContentHtmlPath() {
            return contentHtmlPath;
        }

        public String getContentImgPath() {
            return contentImgPath;
        }

        public int getStatus() {
            return status;
        }
    }
}
