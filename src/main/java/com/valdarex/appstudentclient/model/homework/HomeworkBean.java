/*
 * Serializable group of homework entries, with its own id, name and type, and its counts held as
 * strings.
 */
package com.valdarex.appstudentclient.model.homework;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkBean implements Serializable{
    public long id;
    public String name;
    public long gradeBaseId;
    public int type;
    public String homeworkCnt;
    public String noFinishCnt;
    public String finishCnt;
    public String answeringCnt;
    public String source;
    public ArrayList<HomeWorkItem> homeworks;

    /**
     * Starts homeworks as an empty list so callers can add entries without a null check.
     */
    public HomeworkBean() {
        homeworks = new ArrayList<>();
    }
}
