/*
 * Values arrive only by reflection on field names, as there are no setters or constructors, so
 * renaming a field breaks its mapping; nothing here computes or checks a value.
 */
package com.valdarex.appstudentclient.modules.holiday.bean.response;

import java.util.List;

/**
 * Envelope of the holiday-work report: overall counts and rate, one row per practice day, and
 * one row per knowledge point with the questions answered wrong. Rates are fractions (0.5 = 50%).
 */
public class ResponseReportInfo {

    private int code;
    private String message;
    /**
     * Null if the response has no data block, so callers check it before reading the totals.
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
     * rightRate is kept as sent and never recomputed here from rightCount, wrongCount and
     * unAnswer.
     */
    public static class DataBean {
        private double rightRate;
        private int rightCount;
        private int wrongCount;
        private int unAnswer;
        /**
         * Both lists stay null when the response leaves them out, so callers check before
         * iterating.
         */
        private List<HolidayReportBean> holidayReport;
        private List<KnowledgePageBean> knowledgePage;

        public double getRightRate() {
            return rightRate;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public int getUnAnswer() {
            return unAnswer;
        }

        public List<HolidayReportBean> getHolidayReport() {
            return holidayReport;
        }

        public List<KnowledgePageBean> getKnowledgePage() {
            return knowledgePage;
        }

        /**
         * One practice day, known by dayNum; rate is taken as sent, not derived from rightCount
         * and totalCount.
         */
        public static class HolidayReportBean {
            private int dayNum;
            private int rightCount;
            private int totalCount;
            private double rate;

            public int getDayNum() {
                return dayNum;
            }

            public int getRightCount() {
                return rightCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public double getRate() {
                return rate;
            }
        }

        /**
         * One knowledge point with its own tally; wrongQuestion lists the questions answered wrong
         * under it and may be null or empty.
         */
        public static class KnowledgePageBean {
            private String knowledgeName;
            private double rate;
            private int rightCount;
            private int totalCount;
            private List<WrongQuestionBean> wrongQuestion;

            public String getKnowledgeName() {
                return knowledgeName;
            }

            public double getRate() {
                return rate;
            }

            public int getRightCount() {
                return rightCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<WrongQuestionBean> getWrongQuestion() {
                return wrongQuestion;
            }

            /**
             * The field keeps its is prefix, so the response key it maps from is isVideo, not
             * video.
             */
            public static class WrongQuestionBean {
                /**
                 * A long, so ids above the int range keep their value.
                 */
                private long questionId;
                private String questionNo;
                private boolean isVideo;

                public long getQuestionId() {
                    return questionId;
                }

                public String getQuestionNo() {
                    return questionNo;
                }

                public boolean isVideo() {
                    return isVideo;
                }
            }
        }
    }
}
