/*
 * Top-level row of an expandable, multi-type list built with BaseRecyclerViewAdapterHelper:
 * getItemType returns 0 for it, and AbstractExpandableItem holds its RecommendQuestionBean
 * children.
 */
package com.valdarex.appstudentclient.model.recommend;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 优选练习 章（一级），子项为节
 */
public class RecommendListEntity extends AbstractExpandableItem<RecommendQuestionBean> implements MultiItemEntity {

    /**
     * id is kept as a String here, not as a number.
     */
    private String id;
    private String name;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
