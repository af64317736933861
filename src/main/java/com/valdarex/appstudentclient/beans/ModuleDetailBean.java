/*
 * Describes one item of a home-screen top module: its content kind, its id, its sort position and
 * a payload whose shape depends on that kind. It implements MultiItemEntity so that a multi-type
 * list adapter can pick a layout from getItemType.
 */
package com.valdarex.appstudentclient.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 主页顶部模块各项bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleDetailBean implements MultiItemEntity, Serializable{

    public static final String SCALETYPE_FREE = "FREE";
    public static final String SCALETYPE_SMALL = "SMALL";
    public static final String SCALETYPE_LARGE = "LARGE";
     
    /**
     * Starts as "" rather than null, so a fresh bean's getItemType returns -1. Setting null here
     * makes getItemType throw, because it calls equals on this value.
     */
    private String dataType = "";
    private int dataId;
    private int sortNo;
    private String packageName;
    //dataType=video 时：data为视频信息
    //dataType=question 时：data为试卷信息
    //dataType=topic 时：data为专题信息
    private Object data;
    /**
     * Defaults to SCALETYPE_FREE. setScaleType does not check that a new value is one of the three
     * constants.
     */
    private String scaleType = SCALETYPE_FREE;

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return getDataType().equals("topic") ? 2 :
               getDataType().equals("question") ? 3 :
               getDataType().equals("video") ? 1 :
               getDataType().equals("summer_book") ? 4 :
                       -1;
    }
}
