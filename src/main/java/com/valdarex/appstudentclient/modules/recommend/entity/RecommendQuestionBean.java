/*
 * A list entry holding an id and a jie string. It is Serializable, and getItemType makes it report
 * type 1 to a multi-type adapter.
 */
package com.valdarex.appstudentclient.modules.recommend.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RecommendQuestionBean  implements MultiItemEntity, Serializable {

    private String id;

    private String jie;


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

    @Override
    public int getItemType() {
        // Fixed at 1, so every instance falls under one view type.
        return 1;
    }
}
