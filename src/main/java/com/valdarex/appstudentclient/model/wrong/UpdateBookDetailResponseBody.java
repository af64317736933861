/*
 * Returns the stored revision: ids, the answer text and image, the correctness flag and a confirm
 * string.
 */
package com.valdarex.appstudentclient.model.wrong;

public class UpdateBookDetailResponseBody {

    public long id;
    public long examQuestionId;
    public String reviseAnswer;
    public String reviseAnswerImg;
    public long studentId;
    /**
     * An Integer that may be null, so check it before unboxing.
     */
    public Integer reviseIsRight;
    public String reviseIsConfirm;
}
