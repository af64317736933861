/*
 * Fetches the questions of one homework with their marking and turns them into Question objects
 * for display. getAnswerResult sends the request, keeps the response in a field and hands it to
 * the view. getQuestions later reads that field, so it returns an empty list until a response has
 * arrived.
 */
package com.valdarex.appstudentclient.modules.winterhomework.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterAnswerResultContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.winterhomework.entity.request.HomeworkAnswerResultRequestBody;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;

import java.util.ArrayList;

public class WinterHomeworkAnswerResultPresenter extends WinterAnswerResultContract.Presenter {


    private HomeworkQuestionListResponseBody mAnswerResultResponseBody;

    @Override
    public void getAnswerResult(HomeWorkItem homeWorkItem) {
        HomeworkAnswerResultRequestBody answerResultRequest = new HomeworkAnswerResultRequestBody();
        answerResultRequest.schoolId = homeWorkItem.schoolId;
        answerResultRequest.studentId = homeWorkItem.studentId;
        answerResultRequest.homeworkId = homeWorkItem.homeworkId;
        answerResultRequest.bookId = homeWorkItem.bookId;
        sendRequest(new RequestParameter(WinterHomeworkParameters.GET_WORK_QUESTION, answerResultRequest), new HttpCallBack<HomeworkQuestionListResponseBody>() {
            @Override
            public void requestSuccess(HomeworkQuestionListResponseBody response) {
                super.requestSuccess(response);
                mAnswerResultResponseBody = response;
                mView.setAnswerResponse(response);
            }
        }, null);
    }


    /**
     * Builds one Question per response entry, in response order, numbering them from zero. The
     * content image is the HTML path when that is non-empty and the image path otherwise, while
     * the revise image is always the image path.
     */
    public ArrayList<Question> getQuestions() {
        ArrayList<Question> mQuestions = new ArrayList<>();
        int index = 0;
        if (mAnswerResultResponseBody != null) {
            for (HomeworkQuestionListResponseBody.DataBean bean : mAnswerResultResponseBody.getData()) {

                Question question = new Question();
                question.setAnswer(bean.getAnswer());
                if (!TextUtils.isEmpty(bean.getContentHtmlPath())) {
                    question.setContentImage(bean.getContentHtmlPath());
                } else {
                    question.setContentImage(bean.getContentImgPath());
                }
                question.setId((long) bean.getQuestionId());
                question.setQuestionType(bean.getQuestionType());
                question.setReviseAnswer(bean.getAnswer());
                question.setReviseAnswerImg(bean.getContentImgPath());
                question.setOptionCount(bean.getOptionCount());
                /*0:待批改;1:正确;2:错误;3:不会*/
                if (bean.getStatus() == 0) {
                    question.setReviseIsRight(2);
                } else if (bean.getStatus() == 1) {
                    question.setReviseIsRight(1);
                } else if (bean.getStatus() == 2) {
                    question.setReviseIsRight(0);
                } else if (bean.getStatus() == 3) {
                    question.setReviseIsRight(2);
                }
                question.setQuestionIndex(index);
                question.setIfRelated(0);
                question.setExamType(0);
                mQuestions.add(question);
                index++;
            }
        }
        return mQuestions;
    }

}
