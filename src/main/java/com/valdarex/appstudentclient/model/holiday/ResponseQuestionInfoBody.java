package com.valdarex.appstudentclient.model.holiday;

import com.valdarex.appstudentclient.model.wrong.KnowledgeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for one holiday-work question with the student's answer. Serializable, because the
 * answer screen keeps it in its saved state.
 */
public class ResponseQuestionInfoBody implements Serializable {

    private int code;
    private String message;
    /**
     * The whole object graph is serialized with this envelope, so every type reachable from data
     * must stay Serializable.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The question (content, key, analysis) and the student's revise answer: reviseAnswer for
     * choice questions, reviseAnswerImgPath (comma-joined) for photo questions. reviseIsRight is
     * 1 right, 0 wrong, 2 submitted and not yet judged. isUpdate tells whether the photos are
     * already uploaded.
     */
    public static class DataBean implements Serializable {
        public long questionId;
        public String questionNo;
        public int questionType;
        public int optionCount;
        public int examType;
        public String contentImgPath;
        public String answer;
        public String jkAnalysisImgPath;
        public String reviseAnswer;
        public String reviseAnswerImgPath;
        public int reviseIsRight;
        public boolean isUpdate;
        public long videoId;
        public long holidayworkId;
        public int dayNum;
        /**
         * Each KnowledgeInfo is serialized along with the question, so that class has to be
         * Serializable too.
         */
        public List<KnowledgeInfo> knowledgeInfos;
    }
}
