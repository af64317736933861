/*
 * Carries a question's id and its jie string, and implements MultiItemEntity so a multi-item list
 * adapter can show it. The only behaviour is the fixed item type; everything else is plain get and
 * set access.
 */
package com.valdarex.appstudentclient.model.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 推荐试题
 */

public class RecommendQuestionBean implements MultiItemEntity, Serializable {

    private String id;
    private String jie;

    /**
     * The type is the constant 1 whatever the field values, so every instance shares one view
     * type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJie() {
        return jie;
    }

    public void setJie(String jie) {
        this.jie = jie;
    }
}
