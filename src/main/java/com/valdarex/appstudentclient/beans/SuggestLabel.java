/*
 * Serializable wrapper around a single label name string; the name stays null until the setter is
 * called, and no validation is done.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

/**
 * 推荐的错题标签
 */
public class SuggestLabel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
