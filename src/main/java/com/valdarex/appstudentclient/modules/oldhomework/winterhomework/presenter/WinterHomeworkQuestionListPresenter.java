/*
 * Fetches one homework's question list for the question-list view and keeps the last successful
 * response in a public field for later reads. The request carries the item's school, student, book
 * and homework ids to GET_WORK_QUESTION, the same endpoint the answer-result presenter uses.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter;

import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkListRequestBody;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkQuestionListContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;

public class WinterHomeworkQuestionListPresenter extends WinterHomeworkQuestionListContract.Presenter {

    /**
     * Null until the first successful load. A later failed request leaves it unchanged.
     */
    public HomeworkQuestionListResponseBody responseBody;

    public void loadQuestions(HomeWorkItem homeWorkItem) {
        HomeworkListRequestBody requestBody = new HomeworkListRequestBody();
        requestBody.schoolId = homeWorkItem.schoolId;
        requestBody.studentId = homeWorkItem.studentId;
        requestBody.bookId = homeWorkItem.bookId;
        requestBody.homeworkId = homeWorkItem.homeworkId;

        ApiRequest apiRequest = new ApiRequest(WinterHomeworkParameters.GET_WORK_QUESTION, requestBody);
        request(apiRequest, new ResponseCallback<HomeworkQuestionListResponseBody>() {
            @Override
            public void onSuccess(HomeworkQuestionListResponseBody homeworkQuestionListRsq) {
                super.onSuccess(homeworkQuestionListRsq);
                // The field is set before the view is called, so showQuestions can already read
                // it.
                responseBody = homeworkQuestionListRsq;
                mView.showQuestions(homeworkQuestionListRsq);
            }
        }, null);
    }

}
