/*
 * Describes one question in a homework: its number, type and option count, the given and standard
 * answers, and image or HTML paths for content, answer and analysis.
 */
package com.valdarex.appstudentclient.modules.homework.entity;

/**
 * Not Serializable, unlike HomeWorkItem, so it cannot be put into a Bundle as is.
 */
public class HomeworkQuestion {

    public String studentAnalysisImgPath;
    public long questionId;
    public String contentImgPath;
    public int questionNo;
    public String teacherAnalysisImgPath;
    public String teacherAnalysisHtmlPath;
    public String jkAnalysisHtmlPath;
    public String studentAnalysisHtmlPath;
    public String jkAnalysisImgPath;
    public String answerImgPath;
    public String contentHtmlPath;
    public String answer;
    public String standardAnswer;
    public int questionType;
    public int status;
    public int optionCount;


}
