/*
 * Groups a named set of homework: its count strings, ids and the list of HomeWorkItem entries. The
 * whole object graph is Serializable.
 */
package com.valdarex.appstudentclient.modules.homework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkBean implements Serializable {

    public String name;

    public String answeringCnt;

    public String finishCnt;

    public String homeworkCnt;

    public String noFinishCnt;

    /**
     * Starts as an empty list, so a bean whose list is never assigned reads as empty rather than
     * null.
     */
    public ArrayList<HomeWorkItem> homeworks = new ArrayList<>();

    public long gradeBaseId;

    public String source;

    public long id;

    public int type;


}
