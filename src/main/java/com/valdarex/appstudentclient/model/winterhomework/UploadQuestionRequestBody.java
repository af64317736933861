package com.valdarex.appstudentclient.model.winterhomework;

/**
 * Upload of a student's answers; the counts should agree with the entries in answerJson.
 */
public class UploadQuestionRequestBody {
    public long bookId;
    public long clzssId;
    //班级id
    public long gradeId;
    //年级id
    public long gradeBaseId;
    //年级baseId
    public long studentId;
    //学生id
    public long homeworkId;
    //作业id
    public String homeworkName;
    //作业名字
    public int subjectBaseId;
    //科目id
    public int uploadType;
    /**
     * Each field's label sits in the comment on the line below it.
     */
    public int noNum;
    //不确定数量
    public int wrongNum;
    //错误数量
    public int rightNum;
    //正确数量
    public String answerJson;
    //答案json
    public String resultComment;
    //批改结果
    public long schoolId;
    //学校id
    public String studentName;
    //学生名字
}
