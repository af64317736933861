package com.valdarex.appstudentclient.modules.oldhomework.homework.entity.request;

/**
 * 描     述：UploadQuestionRequestBody 上传问题请求类
 */
public class UploadQuestionRequestBody
{

    //有变化的答案列表
    public String answerJson;

    //学校ID
    public long schoolId;

    //班级ID
    public long clzssId;

    //上传类型
    public int uploadType;

    //课本ID
    public long bookId;

    //作业ID
    public long homeworkId;

    //作业名称
    public String homeworkName;

    //老师评价
    public String resultComment;

    //学生ID
    public long studentId;

    //学生名字
    public String studentName;

    //其他
    public long gradeId;
    /**
     * The counts are int here, while the item and response classes carry them as long.
     */
    public long gradeBaseId;
    public int subjectBaseId;
    public int rightNum;
    public int wrongNum;
    /**
     * answerJson holds only the answers that changed, not the full set.
     */
    public int noNum;
}
