/*
 * One suggested tag, read from JSON with unknown properties skipped; ThinkAssociateAdapter shows
 * its tagName.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 输入错因标签时联想出的一个标签。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssociateItemBean implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
