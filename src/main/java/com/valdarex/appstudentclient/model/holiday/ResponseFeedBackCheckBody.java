package com.valdarex.appstudentclient.model.holiday;

/**
 * Envelope of the feedback check; data.downloadUrl is the link the tip page offers to copy.
 */
public class ResponseFeedBackCheckBody {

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
     * Stays null when the response has no data object, so check it before calling getDownloadUrl.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
