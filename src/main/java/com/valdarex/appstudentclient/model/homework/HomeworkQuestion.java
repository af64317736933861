/*
 * One homework question: its id, type, number, option count and status code, the standard and
 * given answers, and paths to content and analysis files in both HTML and image form.
 */
package com.valdarex.appstudentclient.model.homework;

public class HomeworkQuestion {
    public long questionId;
    public int questionType;
    public int questionNo;
    public int optionCount;
    // 数字的含义：0作废；1正确；2正确但被老师排查；3错误；
    public int status;
    public String standardAnswer;
    public String answer;
    public String answerImgPath;
    public String contentHtmlPath;
    public String contentImgPath;
    public String studentAnalysisHtmlPath;
    public String studentAnalysisImgPath;
    public String jkAnalysisHtmlPath;
    public String jkAnalysisImgPath;
    public String teacherAnalysisHtmlPath;
    public String teacherAnalysisImgPath;
}
