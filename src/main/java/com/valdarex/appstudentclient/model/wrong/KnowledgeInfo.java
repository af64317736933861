/*
 * Maps one knowledge point to two id and name pairs, one jk-prefixed and one school-level.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.io.Serializable;

public class KnowledgeInfo implements Serializable {

    public long jkKnowledgeId;

    public String jkKnowledgeName;

    public long schoolKnowledgeId;

    public String schoolKnowledgeName;

}
