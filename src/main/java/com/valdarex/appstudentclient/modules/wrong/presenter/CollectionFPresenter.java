/*
 * Cancels the collection of one question and, on success, hands that same question back to the
 * view through showQuestion. An error only goes to the callback's default handling.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.model.wrong.CollectionNoteBookRequestBody;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.CollectionFContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

public class CollectionFPresenter extends CollectionFContract.Presenter {
    @Override
    public void cancelCollection(final QuestionBean question) {
        CollectionNoteBookRequestBody cancelCollectRequestBody = new CollectionNoteBookRequestBody();
        cancelCollectRequestBody.questionId = question.getQuestionId();
        // The student id comes from getSchoolStudentId. The session must hold user info, because
        // there is no null check before this call.
        cancelCollectRequestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
        request(new ApiRequest(NoteBookParameters.CANCEL_COLLECTION_NOTE_BOOK, cancelCollectRequestBody), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The question parameter is final so the callback can pass the same object back
                // once the server confirms.
                mView.showQuestion(question);
            }
            @Override
            public void onError(int code) {
                super.onError(code);
            }
        });
    }
}
