/*
 * Fetches the detail of one homework and turns it into the shared Question model for the
 * answer-result screen. getAnswerResult sends the DETAIL request, and on success it caches the
 * response and hands it to the view. getQuestions and getQuestionIds read only that cache, so both
 * return empty results until a successful response has arrived.
 */
package com.valdarex.appstudentclient.modules.homework.presenter;

import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.homework.contract.AnswerResultContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkQuestion;
import com.valdarex.appstudentclient.modules.homework.entity.request.HomeworkAnswerResultRequestBody;
import com.valdarex.appstudentclient.modules.homework.entity.response.AnswerResultResponseBody;
import com.valdarex.appstudentclient.modules.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;

import java.util.ArrayList;

public class HomeworkAnswerResultPresenter extends AnswerResultContract.Presenter{

    /**
     * Holds the latest successful detail response. It is null until the first request succeeds and
     * is replaced on each later success.
     */
    private AnswerResultResponseBody mAnswerResultResponseBody;

    @Override
    public void getAnswerResult(HomeWorkItem homeWorkItem) {
        // Only the school, student, homework and book ids are copied from the item; its other
        // fields are not sent.
        HomeworkAnswerResultRequestBody requestBody = new HomeworkAnswerResultRequestBody();
        requestBody.schoolId = homeWorkItem.schoolId;
        requestBody.studentId = homeWorkItem.studentId;
        requestBody.homeworkId = homeWorkItem.homeworkId;
        requestBody.bookId = homeWorkItem.bookId;

        sendRequest(new RequestParameter(HomeworkParameters.DETAIL, requestBody),
                new HttpCallBack<AnswerResultResponseBody>() {

            @Override
            public void requestSuccess(AnswerResultResponseBody response) {
                super.requestSuccess(response);
                mAnswerResultResponseBody = response;
                mView.setAnswerResponse(response);
            }
        });
    }

    /**
     * Builds one Question per returned question in response order, with questionIndex counting up
     * from 0, so the third question gets index 2.
     */
    public ArrayList<Question> getQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        int index = 0;

        if (mAnswerResultResponseBody != null) {
            for (HomeworkQuestion i : mAnswerResultResponseBody.questions) {
                Question question = new Question();
                question.setAnswer(i.standardAnswer);
                // Prefers the HTML content path and falls back to the image path when the HTML
                // path is null or empty.
                if (!TextUtils.isEmpty(i.contentHtmlPath)) {
                    question.setContentImage(i.contentHtmlPath);
                }else {
                    question.setContentImage(i.contentImgPath);
                }
                question.setId(i.questionId);
                question.setQuestionType(i.questionType);
                question.setReviseAnswer(i.answer);
                question.setReviseAnswerImg(i.answerImgPath);
                question.setOptionCount(i.optionCount);
                // Maps server status to the reviseIsRight code: 1 becomes 1, 2 becomes 0, and 0 or
                // 3 both become 2; any other status leaves reviseIsRight unset here.
                if (i.status == 0) {
                    question.setReviseIsRight(2);
                } else if (i.status == 1) {
                    question.setReviseIsRight(1);
                } else if (i.status == 2) {
                    question.setReviseIsRight(0);
                } else if (i.status == 3) {
                    question.setReviseIsRight(2);
                }
                question.setQuestionIndex(index);
                question.setIfRelated(0);  //都是未订正
                question.setExamType(0); //都是作业题型
                questions.add(question);
                index++;
            }
        }
        return questions;
    }

    /**
     * Appends a comma after every id, so ids 12 and 34 give "12,34,". With no cached response it
     * returns an empty string.
     */
    public String getQuestionIds() {
        String questionIds = "";
        if (mAnswerResultResponseBody != null) {
            for (HomeworkQuestion question : mAnswerResultResponseBody.questions) {
                questionIds += question.questionId + ",";
            }
        }
        return questionIds;
    }
}
