/*
 * Request keyed by subject id and question type for suggested tags.
 */
package com.valdarex.appstudentclient.modules.wrong.entity.request;

public class GetNoteBookDetailSuggestTagRequestBody {
    public String subjectBaseId;
    public int questionType;
}
