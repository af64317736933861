/*
 * Groups a student's experience points, level information and list of achievements, read from JSON
 * with unknown keys skipped.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SAchieveLevelExpVo implements Serializable {

    private int exp;//经验值

    private LevelInfo levelstats;


    /**
     * Stays null when the JSON omits the list, so callers must check for null before iterating.
     */
    private ArrayList<AchieveVo> sAchieveVOList;

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }


    public LevelInfo getLevelstats() {
        return levelstats;
    }

    public void setLevelstats(LevelInfo levelstats) {
        this.levelstats = levelstats;
    }

    public ArrayList<AchieveVo> getsAchieveVOList() {
        return sAchieveVOList;
    }

    public void setsAchieveVOList(ArrayList<AchieveVo> sAchieveVOList) {
        this.sAchieveVOList = sAchieveVOList;
    }

}
