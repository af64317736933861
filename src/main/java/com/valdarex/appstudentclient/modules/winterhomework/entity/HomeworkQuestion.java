package com.valdarex.appstudentclient.modules.winterhomework.entity;

public class HomeworkQuestion {

    public long questionId;// 试题ID
    public String answer;// 学生作答内容
    public String answerImgPath;// 学生作答动态图片地址
    /**
     * The adapter maps these same codes to icons. 0 and any unknown value show as unanswered.
     */
    public int status;// 学生作答批阅结果：0 未批阅，1 对,2 错,3 未批改
    public int questionType;//题型
    public int optionCount;
    public int questionNo;//题号

    /**
     * The adapter uses this image path only when contentHtmlPath is empty.
     */
    public String contentImgPath;
    public String contentHtmlPath;//试题动态
    public String teacherAnalysisImgPath; //教师解答动态图片地址
    public String teacherAnalysisHtmlPath; //教师解答知识点动态内容地址
    public String studentAnalysisImgPath; //学生解答动态图片地址
    public String studentAnalysisHtmlPath; //学生解答知识点动态内容地址
    public String jkAnalysisImgPath; //扩展答疑解答动态图片地址
    public String jkAnalysisHtmlPath;//扩展答疑解答知识点动态信息地址
    public String standardAnswer;// 标准答案描述
}
