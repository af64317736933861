/*
 * Request body for submitting a student's answers to one homework. All answers travel in the
 * single answerJson string, next to right, wrong and noNum counts, an upload type and a result
 * comment. The homework, student, class, grade, book, school and subject ids and names come with
 * them.
 */
package com.valdarex.appstudentclient.modules.homework.entity.request;

/**
 * rightNum and wrongNum are int here but long in the response bodies, so copying from those needs
 * an explicit cast.
 */
public class UploadQuestionRequestBody {


    /**
     * answerJson
     */
    public String answerJson;

    /**
     * bookId
     */
    public long bookId;

    /**
     * clzssId
     */
    public long clzssId;

    /**
     * noNum
     */
    public int noNum;

    /**
     * resultComment
     */
    public String resultComment;

    /**
     * homeworkName
     */
    public String homeworkName;

    /**
     * gradeId
     */
    public long gradeId;

    /**
     * homeworkId
     */
    public long homeworkId;


    /**
     * schoolId
     */
    public long schoolId;

    /**
     * rightNum
     */
    public int rightNum;

    /**
     * wrongNum
     */
    public int wrongNum;

    /**
     * studentId
     */
    public long studentId;

    /**
     * studentName
     */
    public String studentName;

    /**
     * uploadType
     */
    public int uploadType;

    /**
     * subjectBaseId
     */
    public int subjectBaseId;

    /**
     * gradeBaseId
     */
    public long gradeBaseId;
}
