/*
 * Holds one winter homework question, with public fields only: its number, type and ID, its
 * content as image or HTML paths, image and HTML paths for the analysis and the teacher and
 * student explanations, plus status, option count, standard answer and the student's answer.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity;

/**
 * 描     述：HomeworkQuestion 问题实体类
 */
public class HomeworkQuestion
{
    //问题编号
    public int questionNo;

    //问题类型
    public int questionType;

    //问题ID
    public long questionId;

    //图片内容地址
    public String contentImgPath;

    //类精析答案
    public String jkAnalysisImgPath;

    //图片类教师答案解析
    public String teacherAnalysisImgPath;

    //文本类教师答案解析
    public String teacherAnalysisHtmlPath;

    //图片类学生答案解析
    public String studentAnalysisImgPath;

    //文本类学生答案解析
    public String studentAnalysisHtmlPath;

    //文本类精析答案
    public String jkAnalysisHtmlPath;

    //其他
    public int status;
    public int optionCount;
    public String standardAnswer;
    public String answer;
    public String contentHtmlPath;
    public String answerImgPath;

}
