/*
 * Groups homework items under one id and type, with homework, unfinished, finished and answering
 * counts kept as strings. The homeworks list starts empty and non-null.
 */
package com.valdarex.appstudentclient.model.winterhomework;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkBean implements Serializable {
    public long gradeBaseId;
    public long id;
    public int type;
    public String name;
    public String source;
    public String homeworkCnt;
    public String noFinishCnt;
    public String finishCnt;

    public ArrayList<HomeWorkItem> homeworks = new ArrayList<>();

    public String answeringCnt;
}
