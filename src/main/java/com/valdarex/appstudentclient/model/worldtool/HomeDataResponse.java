/*
 * Groups four separately wrapped home-page sections: an info list, banner ads, a
 * learning-situation record and a daily sentence. Each section is its own nested bean and can be
 * null on its own, so a reader checks each section before walking into it. Only InfoListBean
 * connects to the list UI, by implementing MultiItemEntity so that its infoType picks the row
 * type. The other beans only carry the values they hold.
 */
package com.valdarex.appstudentclient.model.worldtool;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Home page data: headline list (paged), banner ads, the latest exam result and the daily sentence.
 */
public class HomeDataResponse {

    private InfoDataBean infoData;
    private BannerDataBean bannerData;
    private LearningSituationDataBean learningSituationData;
    private ADailySentenceDataBean aDailySentenceData;

    public InfoDataBean getInfoData() {
        return infoData;
    }

    public BannerDataBean getBannerData() {
        return bannerData;
    }

    public LearningSituationDataBean getLearningSituationData() {
        return learningSituationData;
    }

    public ADailySentenceDataBean getADailySentenceData() {
        return aDailySentenceData;
    }

    public static class InfoDataBean {
        /**
         * 1 when this page is the last one.
         */
        private int end;
        /**
         * end and infoList are read separately, so a page can be marked as the last one and still
         * carry items; the list itself may be null.
         */
        private List<InfoListBean> infoList;

        /**
         * Returns the raw int; compare it with 1, since any other value, 0 included, means the
         * page is not the last.
         */
        public int getEnd() {
            return end;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /**
         * infoType is the list item type: 1 headline, 5 daily sentence, 0 end marker.
         */
        public static class InfoListBean implements MultiItemEntity {
            /**
             * infoType is also what getItemType returns, so it decides which row layout an adapter
             * built on MultiItemEntity uses for this item.
             */
            private int infoType;
            private int infoId;
            private String infoTitle;
            private String infoUrl;
            private String infoImage;
            private int readingVolume;

            public int getInfoType() {
                return infoType;
            }

            /**
             * This is the only setter in the bean, so retyping an item here changes what
             * getItemType reports from then on.
             */
            public void setInfoType(int infoType) {
                this.infoType = infoType;
            }

            public int getInfoId() {
                return infoId;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getInfoUrl() {
                return infoUrl;
            }

            public String getInfoImage() {
                return infoImage;
            }

            public int getReadingVolume() {
                return readingVolume;
            }

            /**
             * Returns infoType unchanged; a value that has no layout registered in the adapter is
             * not remapped here.
             */
            @Override
            public int getItemType() {
                return infoType;
            }
        }
    }

    public static class BannerDataBean {
        private BannerListBean bannerList;

        /**
         * The ads sit three levels deep, under getBannerData(), getBannerList() and getData(), and
         * each level can be null, so every step needs a check.
         */
        public BannerListBean getBannerList() {
            return bannerList;
        }

        public static class BannerListBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * adContent is HTML whose href and src give the link and the image.
             */
            public static class DataBean {
                private String adTitle;
                private String adContent;

                public String getAdTitle() {
                    return adTitle;
                }

                public String getAdContent() {
                    return adContent;
                }
            }
        }
    }

    public static class LearningSituationDataBean {
        private LearningSituationBean learningSituation;

        public LearningSituationBean getLearningSituation() {
            return learningSituation;
        }

        public static class LearningSituationBean {
            private DataBean data;

            /**
             * Same three-level nesting as the banners: getLearningSituationData(),
             * getLearningSituation() and getData() can each be null.
             */
            public DataBean getData() {
                return data;
            }

            /**
             * The latest exam of the student; visibleScoreFlag "C" shows a grade instead of the score.
             */
            public static class DataBean {
                private long examId;
                private int subjectBaseId;
                private long paperId;
                private long clzssId;
                private long gradeId;
                /**
                 * schoolId is text while the other ids are longs, so compare it with equals and
                 * not as a number.
                 */
                private String schoolId;
                private String examName;
                /**
                 * score is a double, so a value such as 92.5 keeps its fraction, while examScore
                 * is an int; mixing the two in arithmetic promotes the result to double.
                 */
                private double score;
                private int examScore;
                /**
                 * produceTime and delayTime stay as the received text; nothing in this class
                 * parses them into times.
                 */
                private String produceTime;
                private String delayTime;
                private String visibleScoreFlag;
                private int clzssCount;
                private int clzssRank;

                public long getExamId() {
                    return examId;
                }

                public int getSubjectBaseId() {
                    return subjectBaseId;
                }

                public long getPaperId() {
                    return paperId;
                }

                public long getClzssId() {
                    return clzssId;
                }

                public long getGradeId() {
                    return gradeId;
                }

                public String getSchoolId() {
                    return schoolId;
                }

                public String getExamName() {
                    return examName;
                }

                public double getScore() {
                    return score;
                }

                public int getExamScore() {
                    return examScore;
                }

                public String getProduceTime() {
                    return produceTime;
                }

                public String getDelayTime() {
                    return delayTime;
                }

                /**
                 * Returns a String, so test it with "C".equals(flag), which also gives false for a
                 * null flag without throwing.
                 */
                public String getVisibleScoreFlag() {
                    return visibleScoreFlag;
                }

                public int getClzssCount() {
                    return clzssCount;
                }

                public int getClzssRank() {
                    return clzssRank;
                }
            }
        }
    }

    public static class ADailySentenceDataBean {
        /**
         * Prefix for an image path that is not a full URL.
         */
        private String url;
        /**
         * Reached through getADailySentence(); like the other sections, it can be null.
         */
        private ADailySentenceBean aDailySentence;

        public String getUrl() {
            return url;
        }

        public ADailySentenceBean getADailySentence() {
            return aDailySentence;
        }

        public static class ADailySentenceBean {
            private String sentenceEnglish;
            /**
             * Milliseconds; kept as a number so it survives the data part being re-read.
             */
            private long sentenceDate;
            private String image;

            public String getSentenceEnglish() {
                return sentenceEnglish;
            }

            /**
             * Converts the stored milliseconds with String.valueOf, so an unset date comes back as
             * "0" and not null, and callers that need a number must parse it back.
             */
            public String getSentenceDate() {
                return String.valueOf(sentenceDate);
            }

            public String getImage() {
                return image;
            }
        }
    }
}
