package com.valdarex.appstudentclient.model.holiday;

/**
 * Envelope for a holiday topic video: where it plays from, how many have watched it, and the
 * question and day it belongs to.
 */
public class ResponseSubjectVideoBody {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stays null when the response carries no data object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters here. Fields hold only what the parsed response supplies, otherwise 0
     * or null.
     */
    public static class DataBean {
        private String videoUrl;
        private int totalCount;
        private long questionId;
        private String questionNo;
        private int dayNum;

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public long getQuestionId() {
            return questionId;
        }

        public String getQuestionNo() {
            return questionNo;
        }

        public int getDayNum() {
            return dayNum;
        }
    }
}
