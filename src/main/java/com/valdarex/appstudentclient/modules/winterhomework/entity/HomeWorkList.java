/*
 * Holds homework items split into uncommitted and committed lists; the constructor starts both
 * empty, so callers can add items without null checks.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkList implements Serializable {

    public ArrayList<HomeWorkItem> uncommittedList;//未提交
    public ArrayList<HomeWorkItem> committedList;//已提交

    public HomeWorkList () {
        uncommittedList = new ArrayList<>();
        committedList = new ArrayList<>();
    }

}
