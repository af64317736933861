/*
 * Holds a question's full detail: content, answers, the student's and the revised answer, scores,
 * analyses from three sources, knowledge points, revise and collect state, and the index of the
 * item being shown. It is Serializable, so every field and list element must be serializable too.
 * The three lists start empty, so they are non-null unless reassigned.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionDetailObject implements Serializable {
    public long reviseId;

    public int relatedType;

    public String teacherAnalysisImgPath;

    public String teacherAnalysisHtmlPath;

    public String score;

    public long questionId;

    public int questionType;

    public int source;

    public int examType;

    /**
     * An Integer, so null is distinct from 0 and needs a null check before unboxing.
     */
    public Integer reviseIsRight;

    public String questionNo;

    public String answer;

    public String contentImgPath;

    public String contentHtmlPath;

    public int optionCount;

    public String reviseAnswer;

    public String reviseAnswerImgPath;

    public String jkAnalysisImgPath;

    public String jkAnalysisHtmlPath;

    public String subjectBaseId;

    public String studentAnswer;

    public String tagNames;

    public ArrayList<String> studentAnalysisImgPaths = new ArrayList<>();

    public String studentAnswerImgPath;

    public String studentScore;

    public ArrayList<String> studentAnalysisHtmlPaths = new ArrayList<>();

    //题目修订状态
    public int reviseStatus;

    /**
     * KnowledgeInfo is Serializable, which keeps this list serializable.
     */
    public ArrayList<KnowledgeInfo> knowledgeInfos = new ArrayList<>();

    public int dmQuestSourceId;
    /**
     * 当前显示的编号
     */
    public int currentNum;

    /**
     * 是否收藏
     */
    public int isCollected;
}
