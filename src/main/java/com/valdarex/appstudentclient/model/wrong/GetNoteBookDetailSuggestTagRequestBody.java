/*
 * Carries a subject id string and an int question type.
 */
package com.valdarex.appstudentclient.model.wrong;

public class GetNoteBookDetailSuggestTagRequestBody {
    public String subjectBaseId;
    //科目编号
    public int questionType;
    //试题类型
}
