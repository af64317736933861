package com.valdarex.appstudentclient.modules.holiday.bean.response;

import java.util.List;

/**
 * Envelope of a scanned question's detail: the question page (htmlPath), its answer, and the
 * analysis of its first exam answer (as a capture image or as content).
 */
public class HolidayWorkDescBean {

    /**
     * code and message belong to the envelope; data holds the detail.
     */
    private int code;
    private String message;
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

    public static class DataBean {
        /**
         * Fields come from the response as they are, so any of them is null when the response
         * leaves it out.
         */
        private String htmlPath;
        private String answer;
        /**
         * May be null or empty; only its first entry supplies the analysis.
         */
        private List<ExamQuestionAnswersBean> examQuestionAnswers;

        public String getHtmlPath() {
            return htmlPath;
        }

        public String getAnswer() {
            return answer;
        }

        public List<ExamQuestionAnswersBean> getExamQuestionAnswers() {
            return examQuestionAnswers;
        }

        public static class ExamQuestionAnswersBean {
            /**
             * One of the two forms of the analysis: an image or content.
             */
            private String analysisCapture;
            private String analysisContent;

            public String getAnalysisCapture() {
                return analysisCapture;
            }

            public String getAnalysisContent() {
                return analysisContent;
            }
        }
    }
}
