/*
 * Response for setting up recommended practice: data holds the type flag, the chapter tree, the
 * textbook-version tree and the hot knowledge points. All classes here expose only getters, so
 * their values are filled in without setters, for example by a mapper that writes the fields
 * directly.
 */
package com.valdarex.appstudentclient.model.recommend;

import java.util.List;

/**
 * 优选练习 初始化：教材版本、章节和热门知识点
 */
public class GetRecommendInitInfoBody {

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
         * 1 章节两级，2 只有章
         */
        private int type;
        /**
         * With type 1, each chapter's child list holds its sections; with type 2, only the top
         * level carries entries.
         */
        private List<ChapterListBean> chapterList;
        private List<TeachingMaterialListBean> teachingMaterialList;
        private List<HotChapterKnowledgeListBean> hotChapterKnowledgeList;

        public int getType() {
            return type;
        }

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public List<TeachingMaterialListBean> getTeachingMaterialList() {
            return teachingMaterialList;
        }

        public List<HotChapterKnowledgeListBean> getHotChapterKnowledgeList() {
            return hotChapterKnowledgeList;
        }

        public static class ChapterListBean {
            private long id;
            private String chapterName;
            /**
             * child has the same type as its parent, so the tree can nest; a leaf's child list may
             * be null or empty, so check for both.
             */
            private List<ChapterListBean> child;

            public long getId() {
                return id;
            }

            public String getChapterName() {
                return chapterName;
            }

            public List<ChapterListBean> getChild() {
                return child;
            }
        }

        public static class TeachingMaterialListBean {
            private long id;
            private String versionName;
            /**
             * The getter for isCheck is named isIsCheck, after the field name.
             */
            private boolean isCheck;
            /**
             * Versions nest the same way chapters do, through a child list of the same type.
             */
            private List<TeachingMaterialListBean> child;

            public long getId() {
                return id;
            }

            public String getVersionName() {
                return versionName;
            }

            public boolean isIsCheck() {
                return isCheck;
            }

            public List<TeachingMaterialListBean> getChild() {
                return child;
            }
        }

        public static class HotChapterKnowledgeListBean {
            /**
             * knowledgeId is an int here, while chapter and version ids are longs.
             */
            private int knowledgeId;
            private String knowledgeName;

            public int getKnowledgeId() {
                return knowledgeId;
            }

            public String getKnowledgeName() {
                return knowledgeName;
            }
        }
    }
}
