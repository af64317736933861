/*
 * Splits homework items into uncommitted and committed lists. Both start empty, so they are
 * non-null until reassigned.
 */
package com.valdarex.appstudentclient.model.winterhomework;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkList implements Serializable {

    //未提交
    public ArrayList<HomeWorkItem> uncommittedList = new ArrayList<>();
    //已提交
    public ArrayList<HomeWorkItem> committedList = new ArrayList<>();
}
