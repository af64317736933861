package com.valdarex.appstudentclient.model.homework;

/**
 * Every field marked 是 is required. subjectBaseId, gradeId and gradeBaseId are optional, but
 * primitives cannot be null and are sent as 0.
 */
public class UploadQuestionRequestBody {
    public long studentId;	//是	Long	学生ID
    public String studentName;	//是	String	学生名称
    public long homeworkId;	//是	Long	作业ID
    public String homeworkName;	//是	String	作业名称
    public int noNum;	//是	int	未做题目数量
    public int rightNum;	//是	int	正确题目数量
    public int wrongNum;	//是	int	错误题目数量
    public String resultComment;	//是	String	作业结果评语
    public long bookId;	//是	Long	书本ID
    public long clzssId;	//是	Long	班级ID
    public long schoolId;	//是	Long	学校ID
    /**
     * The upload type is always 3 for this upload.
     */
    public int uploadType;	//是	int	上传类型，值固定为3
    public int subjectBaseId;	//否	int	学科ID，历史作业不能为空
    public long gradeId;	//否	Long	年级ID
    public long gradeBaseId;	//否	Long	年级基准ID
    /**
     * answerJson is a JSON array serialized into a string. In it, answerImgPath is a list, while
     * HomeworkQuestion holds a single string.
     */
    public String answerJson;	//是	String	上传数据json参数：[{'questionId':50324816,'answer':'A','answerImgPath':['Temporary/example/sample.jpg']}]
}
