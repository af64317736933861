/*
 * Models a knowledge-point response envelope in three nested levels. The outer code, message and
 * total wrap a DataBean, which carries school and student ids, an untyped clzssId, a list of
 * per-knowledge-point RageScoresBean entries and a GroupMapBean of six fixed level buckets. Every
 * class here is a plain field holder with getter and setter pairs; nothing is computed or
 * validated. Unlike the other beans in this package, these classes carry no Jackson annotation.
 */
package com.valdarex.appstudentclient.beans;

import java.util.List;

/**
 * 知识点bean
 */
public class KnowLedgePointBean {

    /**
     * code : 0
     * message : success
     * data : {"schoolId":44,"studentId":1,"clzssId":null,"rageScores":[{"knowledgeId":3110101,"knowledgeName":"元素周期律和元素周期表","rate":0,"clzssRate":0},{"knowledgeId":3110102,"knowledgeName":"化学键","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110103,"knowledgeName":"核电荷数和核外电子的排布规律","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110201,"knowledgeName":"化学反应中的物质变化定量分析","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110301,"knowledgeName":"重要化合物（钠、氯、硫、氮）的重要性质，实验室制取","rate":18.18,"clzssRate":100},{"knowledgeId":3110302,"knowledgeName":"氧化还原反应","rate":8.33,"clzssRate":43.75},{"knowledgeId":3110401,"knowledgeName":"电解质及其电离、溶液的酸碱性","rate":0,"clzssRate":42.86},{"knowledgeId":3110402,"knowledgeName":"化学平衡移动","rate":0,"clzssRate":33.33},{"knowledgeId":3110403,"knowledgeName":"盐类水解","rate":33.33,"clzssRate":33.33},{"knowledgeId":3110501,"knowledgeName":"反应的热量变化、热化学方程式、热化学基本计算","rate":14.29,"clzssRate":66.67},{"knowledgeId":3110601,"knowledgeName":"化学计量（有关物质的量的计算）","rate":0,"clzssRate":25},{"knowledgeId":3110602,"knowledgeName":"化学实验仪器的使用、有关概念、基本操作与安全知识","rate":8.33,"clzssRate":25}],"groupMap":{"Lv2":["1","2","3"],"Lv1":["9"],"Lv4":["10","11"],"Lv3":["4","5","6","7","8"],"Lv6":["14"],"Lv5":["12","13"]}}
     * total : 0
     */

    private int code;
    private String message;
    private DataBean data;
    /**
     * Kept apart from the data list; nothing here ties it to the size of rageScores, and the
     * sample has total 0 beside twelve entries.
     */
    private long total;

    /**
     * Unlike AppHttpResult, this envelope has no isSuccess check, so callers compare code
     * themselves; in the recorded sample, 0 comes with message success.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Payload body. schoolId and studentId are ints, and groupMap and rageScores stay null if
     * their keys are missing.
     */
    public static class DataBean {
        /**
         * schoolId : 44
         * studentId : 1
         * clzssId : null
         * rageScores : [{"knowledgeId":3110101,"knowledgeName":"元素周期律和元素周期表","rate":0,"clzssRate":0},{"knowledgeId":3110102,"knowledgeName":"化学键","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110103,"knowledgeName":"核电荷数和核外电子的排布规律","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110201,"knowledgeName":"化学反应中的物质变化定量分析","rate":14.29,"clzssRate":83.33},{"knowledgeId":3110301,"knowledgeName":"重要化合物（钠、氯、硫、氮）的重要性质，实验室制取","rate":18.18,"clzssRate":100},{"knowledgeId":3110302,"knowledgeName":"氧化还原反应","rate":8.33,"clzssRate":43.75},{"knowledgeId":3110401,"knowledgeName":"电解质及其电离、溶液的酸碱性","rate":0,"clzssRate":42.86},{"knowledgeId":3110402,"knowledgeName":"化学平衡移动","rate":0,"clzssRate":33.33},{"knowledgeId":3110403,"knowledgeName":"盐类水解","rate":33.33,"clzssRate":33.33},{"knowledgeId":3110501,"knowledgeName":"反应的热量变化、热化学方程式、热化学基本计算","rate":14.29,"clzssRate":66.67},{"knowledgeId":3110601,"knowledgeName":"化学计量（有关物质的量的计算）","rate":0,"clzssRate":25},{"knowledgeId":3110602,"knowledgeName":"化学实验仪器的使用、有关概念、基本操作与安全知识","rate":8.33,"clzssRate":25}]
         * groupMap : {"Lv2":["1","2","3"],"Lv1":["9"],"Lv4":["10","11"],"Lv3":["4","5","6","7","8"],"Lv6":["14"],"Lv5":["12","13"]}
         */

        private int schoolId;
        private int studentId;
        /**
         * Typed Object, and the sample shows only null here. Whatever value arrives is kept
         * without a fixed type, so check for null and for the runtime type before casting.
         */
        private Object clzssId;
        private GroupMapBean groupMap;
        /**
         * Null, not empty, when the payload has no rageScores key; callers iterating it must check
         * first.
         */
        private List<RageScoresBean> rageScores;

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public Object getClzssId() {
            return clzssId;
        }

        public void setClzssId(Object clzssId) {
            this.clzssId = clzssId;
        }

        public GroupMapBean getGroupMap() {
            return groupMap;
        }

        public void setGroupMap(GroupMapBean groupMap) {
            this.groupMap = groupMap;
        }

        public List<RageScoresBean> getRageScores() {
            return rageScores;
        }

        public void setRageScores(List<RageScoresBean> rageScores) {
            this.rageScores = rageScores;
        }

        /**
         * Only the keys Lv1 to Lv6 have fields, so a level key beyond those has nowhere to land
         * and is not kept. The fields keep the capitalised key names so that a field-name based
         * binder matches them exactly. Entries are strings even when they look numeric, as in Lv3
         * holding five strings 4 to 8, so parse them before arithmetic.
         */
        public static class GroupMapBean {
            /**
             * Lv2 : ["1","2","3"]
             * Lv1 : ["9"]
             * Lv4 : ["10","11"]
             * Lv3 : ["4","5","6","7","8"]
             * Lv6 : ["14"]
             * Lv5 : ["12","13"]
             */

            private List<String> Lv1;
            private List<String> Lv2;
            private List<String> Lv3;
            private List<String> Lv4;
            private List<String> Lv5;
            private List<String> Lv6;

            /**
             * The getters follow no level order (Lv1, Lv3, Lv2, Lv5, Lv4, Lv6). The order has no
             * effect; each getter returns its own list or null.
             */
            public List<String> getLv1() {
                return Lv1;
            }

            public void setLv1(List<String> Lv1) {
                this.Lv1 = Lv1;
            }

            public List<String> getLv3() {
                return Lv3;
            }

            public void setLv3(List<String> Lv3) {
                this.Lv3 = Lv3;
            }

            public List<String> getLv2() {
                return Lv2;
            }

            public void setLv2(List<String> Lv2) {
                this.Lv2 = Lv2;
            }

            public List<String> getLv5() {
                return Lv5;
            }

            public void setLv5(List<String> Lv5) {
                this.Lv5 = Lv5;
            }

            public List<String> getLv4() {
                return Lv4;
            }

            public void setLv4(List<String> Lv4) {
                this.Lv4 = Lv4;
            }

            public List<String> getLv6() {
                return Lv6;
            }

            public void setLv6(List<String> Lv6) {
                this.Lv6 = Lv6;
            }
        }

        /**
         * One row per knowledge point; the seven-digit sample ids fit easily in an int.
         */
        public static class RageScoresBean {
            /**
             * knowledgeId : 3110101
             * knowledgeName : 元素周期律和元素周期表
             * rate : 0
             * clzssRate : 0
             */

            private int knowledgeId;
            private String knowledgeName;
            /**
             * Both rates are floats stored as given, with no range check. In the sample they run
             * from 0 to 100 with up to two decimals, for example 14.29 for rate against 83.33 for
             * clzssRate on the same point.
             */
            private float rate;
            private float clzssRate;

            public int getKnowledgeId() {
                return knowledgeId;
            }

            public void setKnowledgeId(int knowledgeId) {
                this.knowledgeId = knowledgeId;
            }

            public String getKnowledgeName() {
                return knowledgeName;
            }

            public void setKnowledgeName(String knowledgeName) {
                this.knowledgeName = knowledgeName;
            }

            public float getRate() {
                return rate;
            }

            public void setRate(float rate) {
                this.rate = rate;
            }

            public float getClzssRate() {
                return clzssRate;
            }

            public void setClzssRate(float clzssRate) {
                this.clzssRate = clzssRate;
            }
        }
    }
}
