/*
 * Carries a revision of one question: the student's revised answer text and image, whether it was
 * right, and the source, pool, grade, subject and homework ids. It is Serializable. Unlike most
 * other classes, studentId here is a String.
 */
package com.valdarex.appstudentclient.model.wrong;

import java.io.Serializable;

public class UpdateBookDetailRequestBody implements Serializable {


    public long examQuestionId;
    public String studentId;
    //  用户修订结果
    public int reviseIsRight;
    public String reviseAnswer;
    public String reviseAnswerImg;


    //  sourceType 试题来源
    public int sourceType;
    public String gradeBaseId;
    public String subjectBaseId;
    public int poolType;
    public long homeworkId;
}
