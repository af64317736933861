/*
 * Carries the notebook list page's data as three lists: default notebooks, self-defined notebooks
 * and tags, each filled by Jackson from the response.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 笔记本列表页参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookList implements Serializable{

    // 默认个人笔记本集合
    private ArrayList<NoteBook> defaultNotebookList;

    /**
     * Any of these lists is null, not empty, when its key is absent, so check before iterating.
     * The setters keep the caller's list object itself, not a copy.
     */
    private ArrayList<NoteBook> selfDefinedNotebookList;
    // 标签集合
    private ArrayList<Tag> tagList;

    public ArrayList<NoteBook> getDefaultNotebookList() {
        return defaultNotebookList;
    }

    public void setDefaultNotebookList(ArrayList<NoteBook> defaultNotebookList) {
        this.defaultNotebookList = defaultNotebookList;
    }

    public ArrayList<NoteBook> getSelfDefinedNotebookList() {
        return selfDefinedNotebookList;
    }

    public void setSelfDefinedNotebookList(ArrayList<NoteBook> selfDefinedNotebookList) {
        this.selfDefinedNotebookList = selfDefinedNotebookList;
    }

    public ArrayList<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<Tag> tagList) {
        this.tagList = tagList;
    }
}
