/*
 * Loads the questions of one homework for the question list. The item's school, student, book and
 * homework ids go to the GET_WORK_QUESTION endpoint, and the response is stored in a public field
 * before the view receives it.
 */
package com.valdarex.appstudentclient.modules.winterhomework.presenter;

import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.winterhomework.entity.request.HomeworkListRequestBody;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;

public class WinterHomeworkQuestionListPresenter extends WinterHomeworkQuestionListContract
        .Presenter {

    /**
     * Holds the latest successful response and is null until one arrives. Only a success assigns
     * it, so after a later failed request it still holds the earlier data.
     */
    public HomeworkQuestionListResponseBody mHomeworkResponse;

    @Override
    public void getHomeworkDetail(HomeWorkItem mHomeWork) {
        HomeworkListRequestBody homeworkListRequestBody = new HomeworkListRequestBody();
        homeworkListRequestBody.schoolId = mHomeWork.schoolId;
        homeworkListRequestBody.studentId = mHomeWork.studentId;
        homeworkListRequestBody.bookId = mHomeWork.bookId;
        homeworkListRequestBody.homeworkId = mHomeWork.homeworkId;
        sendRequest(new RequestParameter(WinterHomeworkParameters.GET_WORK_QUESTION,
                        homeworkListRequestBody),
                new HttpCallBack<HomeworkQuestionListResponseBody>() {
                    @Override
                    public void requestSuccess(HomeworkQuestionListResponseBody responseBody) {
                        super.requestSuccess(responseBody);
                        // Stored first so that code reacting to setHomeworkQuestionList can
                        // already read it through mHomeworkResponse.
                        mHomeworkResponse = responseBody;
                        mView.setHomeworkQuestionList(responseBody);
                    }
                }, null);
    }
}
