/*
 * Holds one homework answer upload: ids, answer counts, a comment, names and the answers as a JSON
 * string.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.entity.request;

public class UploadQuestionRequestBody {


    public int uploadType;
    public long schoolId;
    public long clzssId;
    public long gradeBaseId;
    public long gradeId;
    public long bookId;
    public long studentId;
    public long homeworkId;
    public int noNum;
    /**
     * The wrong, right and unanswered counts are separate fields; nothing here checks their
     * totals.
     */
    public int wrongNum;
    public int rightNum;
    public String resultComment;
    public String studentName;
    public String answerJson;
    public String homeworkName;

    public int subjectBaseId;


}
