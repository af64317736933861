/*
 * Request body for uploading a student's answers to one homework. It carries the answers as a JSON
 * string, the result counts and comment, and the school, book, grade, clzssId and student ids.
 */
package com.valdarex.appstudentclient.modules.winterhomework.entity.request;

public class UploadQuestionRequestBody {

    /**答案格式为：{"answerSheet":[{"answList":[多媒体数组],"answer":"学生答案","questionId":"试题id"}]}*/

    public String answerJson;
    public long schoolId;
    public long bookId;
    public String homeworkName;
    public long homeworkId;
    public int noNum;//未批阅数
    public int wrongNum;//错误数
    public int rightNum;//正确数
    public String resultComment;
    public long studentId;
    public int subjectBaseId;
    public long gradeBaseId;
    public long clzssId;
    public long gradeId;
    public int uploadType;//上传类型：入口、保存、提交
    public String studentName;

}
