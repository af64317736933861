/*
 * A Serializable pair of knowledge point ids and names, one set for the school and one for jk.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import java.io.Serializable;

public class KnowledgeInfo implements Serializable {
    public long jkKnowledgeId;
    public long schoolKnowledgeId;
    public String schoolKnowledgeName;
    public String jkKnowledgeName;
}
