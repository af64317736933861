/*
 * Fetches one homework's questions with their marking status and turns them into Question objects
 * for the answer-result view. loadAnswerResult sends the item's school, student, homework and book
 * ids to GET_WORK_QUESTION. On success it caches the response and passes it to the view.
 * buildQuestions reads that cache later, so it returns an empty list until a response has arrived.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkAnswerResultRequestBody;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterAnswerResultContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class WinterHomeworkAnswerResultPresenter extends WinterAnswerResultContract.Presenter {

    /**
     * Set only by a successful load, and each later success replaces it.
     */
    private HomeworkQuestionListResponseBody questionResponse;

    public void loadAnswerResult(HomeWorkItem homeWorkItem) {
        HomeworkAnswerResultRequestBody requestBody = new HomeworkAnswerResultRequestBody();
        requestBody.schoolId = homeWorkItem.schoolId;
        requestBody.studentId = homeWorkItem.studentId;
        requestBody.homeworkId = homeWorkItem.homeworkId;
        requestBody.bookId = homeWorkItem.bookId;

        ApiRequest apiRequest = new ApiRequest(WinterHomeworkParameters.GET_WORK_QUESTION, requestBody);
        request(apiRequest, new ResponseCallback<HomeworkQuestionListResponseBody>() {
            @Override
            public void onSuccess(HomeworkQuestionListResponseBody homeworkQuestionListRsq) {
                super.onSuccess(homeworkQuestionListRsq);
                questionResponse = homeworkQuestionListRsq;
                // mView is used when the response arrives, so the view must still be attached
                // then. With no failure override here, the view gets no call on error.
                mView.showAnswerResult(homeworkQuestionListRsq);
            }
        }, null);
    }

    public ArrayList<Question> buildQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        if (questionResponse != null) {
            int questionIndex = 0;
            List<HomeworkQuestionListResponseBody.DataBean> data = questionResponse.getData();
            for (HomeworkQuestionListResponseBody.DataBean study : data) {
                Question question = new Question();
                question.setAnswer(study.getAnswer());
                // The content image is the HTML path when one is present, and otherwise the image
                // path, which may itself be empty.
                if (!TextUtils.isEmpty(study.getContentHtmlPath())) {
                    question.setContentImage(study.getContentHtmlPath());
                } else {
                    question.setContentImage(study.getContentImgPath());
                }
                question.setId((long) study.getQuestionId());
                question.setQuestionType(study.getQuestionType());
                // The answer fills both the answer and the revised answer. The image path always
                // becomes the revised-answer image, even when the HTML path was chosen above.
                question.setReviseAnswer(study.getAnswer());
                question.setReviseAnswerImg(study.getContentImgPath());
                question.setOptionCount(study.getOptionCount());
                // Status maps to reviseIsRight as 0→2, 1→1, 2→0 and 3→2, so statuses 1, 2, 3 give
                // 1, 0, 2. Any other status leaves the field unset here.
                if (study.getStatus() == 0) {
                    question.setReviseIsRight(2);
                } else if (study.getStatus() == 1) {
                    question.setReviseIsRight(1);
                } else if (study.getStatus() == 2) {
                    question.setReviseIsRight(0);
                } else if (study.getStatus() == 3) {//待批改
                    question.setReviseIsRight(2);
                }
                // Indexes count from 0 in response order and do not depend on questionId.
                question.setQuestionIndex(questionIndex);
                question.setIfRelated(0);
                question.setExamType(0);
                questions.add(question);
                questionIndex++;
            }
        }
        return questions;
    }
}
