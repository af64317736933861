/*
 * Carries the student, school, tag, source and question-id strings for a detail query.
 */
package com.valdarex.appstudentclient.model.wrong;

public class GetNoteBookDetailRequestBody {
    public String schoolId;
    //学校id
    public long studentId;
    //学生id
    public String options = "ABCDEFG";
    //选项集合
    public String moduleTag;
    //标签
    public int dmQuestSourceId;
    //题目来源
    public String jkQuestionIds;
    //问题id
    public String paperQuestionIds;
}
