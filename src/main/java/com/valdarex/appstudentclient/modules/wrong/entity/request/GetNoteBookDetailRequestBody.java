/*
 * Request for question details by jk or paper question ids; options defaults to the letters A
 * through G.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class GetNoteBookDetailRequestBody {
    public String schoolId;
    public long studentId;
    public String jkQuestionIds;
    public String paperQuestionIds;
    public String options="ABCDEFG";
    public String moduleTag;
    public int dmQuestSourceId;
}
