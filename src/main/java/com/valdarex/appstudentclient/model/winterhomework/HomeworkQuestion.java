/*
 * Describes one homework question: ids, option count, type and status, and content given as an
 * HTML path and an image path. The answer is given as text and an image path, and three analysis
 * kinds each come as an HTML and image path pair.
 */
package com.valdarex.appstudentclient.model.winterhomework;

public class HomeworkQuestion {
    /**
     * A long id, while questionNo below is an int position.
     */
    public long questionId;

    public int questionNo;


    public int optionCount;

    /**
     * 试题内容链接
     */
    public String contentHtmlPath;


    /**
     * 试题内容图片
     */
    public String contentImgPath;

    /**
     * 答案
     */
    public String answer;

    /**
     * 学爸答案
     */
    public String answerImgPath;

    /**
     * 标准答案
     */
    public String standardAnswer;

    /**
     * Plain int codes, with no values defined in this class.
     */
    public int questionType;

    public int status;

    /**
     * 学生解析
     */

    public String studentAnalysisHtmlPath;

    public String studentAnalysisImgPath;

    /**
     * 教师解析
     */

    public String teacherAnalysisHtmlPath;

    public String teacherAnalysisImgPath;

    /**
     * 极课解析
     */

    public String jkAnalysisHtmlPath;

    public String jkAnalysisImgPath;
}
