/*
 * Describes one knowledge point as a tree node. The treeview annotations mark childKnowledgeId as
 * the node id, parentKnowledgeId as the parent link and childKnowledgeName as the label. Jackson
 * fills every field from JSON by setter name and ignores unknown ones. The remaining fields carry
 * a string id, a name, a question id, a level, a top-level flag and three integer display or count
 * values.
 */
package com.valdarex.appstudentclient.beans;

import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeId;
import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeLabel;
import com.valdarex.appstudentclient.views.treeview.annotation.TreeNodeParentId;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KnowLedge {

    private String id;
    private String name;
    private long questionId;
    @TreeNodeParentId
    private long parentKnowledgeId;//上级ID (id)
    /**
     * Jackson reads this field from the JSON key isTopLevel through setIsTopLevel. It writes the
     * field back out under topLevel, because the getter is isTopLevel(). Keep that in mind when
     * the JSON goes both ways.
     */
    private boolean isTopLevel;//是否是顶层
    private String parentKnowledgeName;//上级总览名称 (parentSn)
    @TreeNodeId
    private long childKnowledgeId;//当前知识点id
    @TreeNodeLabel
    private String childKnowledgeName;//当前知识点名称 (唯一的)
    private int hasNode;
    private int isDispQuestionNum;
    private int notebookTagsDispNum;
    private int level;

    /***
     * id 知识碎片的唯一标识
     */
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

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getParentKnowledgeId() {
        return parentKnowledgeId;
    }

    public void setParentKnowledgeId(long parentKnowledgeId) {
        this.parentKnowledgeId = parentKnowledgeId;
    }

    public boolean isTopLevel() {
        return isTopLevel;
    }

    public void setIsTopLevel(boolean isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    public String getParentKnowledgeName() {
        return parentKnowledgeName;
    }

    public void setParentKnowledgeName(String parentKnowledgeName) {
        this.parentKnowledgeName = parentKnowledgeName;
    }

    public long getChildKnowledgeId() {
        return childKnowledgeId;
    }

    public void setChildKnowledgeId(long childKnowledgeId) {
        this.childKnowledgeId = childKnowledgeId;
    }

    public String getChildKnowledgeName() {
        return childKnowledgeName;
    }

    public void setChildKnowledgeName(String childKnowledgeName) {
        this.childKnowledgeName = childKnowledgeName;
    }

    public int getHasNode() {
        return hasNode;
    }

    public void setHasNode(int hasNode) {
        this.hasNode = hasNode;
    }

    public int getIsDispQuestionNum() {
        return isDispQuestionNum;
    }

    public void setIsDispQuestionNum(int isDispQuestionNum) {
        this.isDispQuestionNum = isDispQuestionNum;
    }

    public int getNotebookTagsDispNum() {
        return notebookTagsDispNum;
    }

    public void setNotebookTagsDispNum(int notebookTagsDispNum) {
        this.notebookTagsDispNum = notebookTagsDispNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
