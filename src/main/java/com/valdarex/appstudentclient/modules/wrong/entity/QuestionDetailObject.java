/*
 * A Serializable holder for everything a question's detail needs. It covers the student's original
 * and revised answers with their result, the question's content and metadata, analysis paths from
 * three sources, knowledge points and a collection flag.
 */
package com.valdarex.appstudentclient.modules.wrong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionDetailObject implements Serializable {
    public long reviseId;
    public String studentAnswer;
    public String answer;
    public String reviseAnswer;
    public String reviseAnswerImgPath;
    public String studentAnswerImgPath;
    public String studentScore;
    /**
     * Boxed Integer, so a missing result can stay null; the int fields default to zero instead.
     */
    public Integer reviseIsRight;
    public int reviseStatus;

    public long questionId;
    public String score;
    public String tagNames;
    public String contentHtmlPath;
    public String contentImgPath;
    public String subjectBaseId;
    public int optionCount;
    public int questionType;

    public String jkAnalysisHtmlPath;
    public String jkAnalysisImgPath;
    public String teacherAnalysisHtmlPath;
    public String teacherAnalysisImgPath;
    /**
     * These lists start empty rather than null, so they can be iterated without a null check
     * unless they are replaced.
     */
    public ArrayList<String> studentAnalysisImgPaths = new ArrayList<>();
    public ArrayList<String> studentAnalysisHtmlPaths = new ArrayList<>();
    public ArrayList<KnowledgeInfo> knowledgeInfos=new ArrayList<>();
    public int isCollected;

    public int relatedType;
    public int source;
    public int dmQuestSourceId;

    public String questionNo;
    public int currentNum;
    public int examType;

    public QuestionDetailObject() {
    }
}
