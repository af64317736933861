/*
 * Holds one status value per school subject, nine in all from maths to geography, bound from JSON
 * with unknown properties skipped. Each field is a boxed Integer with a plain getter and setter,
 * so a subject missing from the payload stays null instead of becoming 0. The class does not
 * interpret the status values itself.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BuyStatus implements Serializable {

    /**
     * Every status field is an Integer, so assigning a getter result straight to an int unboxes it
     * and throws NullPointerException when the subject was absent; compare against null first.
     */
    private Integer mathStatus;

    private Integer chineseStatus;

    private Integer englishStatus;

    private Integer physicsStatus;

    private Integer chemistryStatus;

    private Integer biologyStatus;

    private Integer politicsStatus;

    private Integer historyStatus;

    private Integer geographyStatus;

    public Integer getMathStatus() {
        return mathStatus;
    }


    /**
     * Setters accept null, which puts the status back in the absent state.
     */
    public void setMathStatus(Integer mathStatus) {
        this.mathStatus = mathStatus;
    }


    public Integer getChineseStatus() {
        return chineseStatus;
    }


    public void setChineseStatus(Integer chineseStatus) {
        this.chineseStatus = chineseStatus;
    }


    public Integer getEnglishStatus() {
        return englishStatus;
    }


    public void setEnglishStatus(Integer englishStatus) {
        this.englishStatus = englishStatus;
    }


    public Integer getPhysicsStatus() {
        return physicsStatus;
    }


    public void setPhysicsStatus(Integer physicsStatus) {
        this.physicsStatus = physicsStatus;
    }


    public Integer getChemistryStatus() {
        return chemistryStatus;
    }


    public void setChemistryStatus(Integer chemistryStatus) {
        this.chemistryStatus = chemistryStatus;
    }


    public Integer getBiologyStatus() {
        return biologyStatus;
    }


    public void setBiologyStatus(Integer biologyStatus) {
        this.biologyStatus = biologyStatus;
    }


    public Integer getPoliticsStatus() {
        return politicsStatus;
    }


    public void setPoliticsStatus(Integer politicsStatus) {
        this.politicsStatus = politicsStatus;
    }


    public Integer getHistoryStatus() {
        return historyStatus;
    }


    public void setHistoryStatus(Integer historyStatus) {
        this.historyStatus = historyStatus;
    }


    public Integer getGeographyStatus() {
        return geographyStatus;
    }


    public void setGeographyStatus(Integer geographyStatus) {
        this.geographyStatus = geographyStatus;
    }

}
