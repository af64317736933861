package com.valdarex.appstudentclient.model.homework;

/**
 * Status of a homework item for the student, as the item's status code carries it, with the text
 * the lists show. ANSWERING and FINISHED also name the two tabs (unsubmitted / submitted).
 */
public enum HOMEWORK_STATUS {
    /**
     * Codes must stay unique, because getStatus returns the first match.
     */
    ANSWERING(1, "作答中"),
    UNFINISH_TIMEOUT(3, "已截止"),
    FINISHED(4, "已提交"),
    ANSWERING_TIMEOUT(5, "超时作答"),
    FINISHED_TIMEOUT(6, "超时提交");

    public final int status;
    public final String statusDesc;

    HOMEWORK_STATUS(int status, String statusDesc) {
        this.status = status;
        this.statusDesc = statusDesc;
    }

    /**
     * A code without a status of its own (such as 2, not started yet) counts as ANSWERING.
     */
    public static HOMEWORK_STATUS getStatus(int status) {
        // Never returns null. For example, 4 gives FINISHED and 0 gives ANSWERING.
        for (HOMEWORK_STATUS s : values()) {
            if (s.status == status) {
                return s;
            }
        }
        return ANSWERING;
    }
}
