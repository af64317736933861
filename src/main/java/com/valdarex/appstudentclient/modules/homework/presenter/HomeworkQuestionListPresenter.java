/*
 * Fetches the question detail of one homework for the question-list screen, converts it into
 * Question objects, and can notify the student's parent. Both getHomeworkDetail overloads build
 * the same DETAIL request from the item's four ids and cache the response in the public
 * mHomeworkResponse. One overload hands the response to the view; the other hands it to a
 * caller-supplied callback that also hears failures. getQuestionList and getQuestionIds read only
 * that cache and return empty results before a successful response. sendMsgToParent does not use
 * the cache and shows a progress dialog while its notice request runs.
 */
package com.valdarex.appstudentclient.modules.homework.presenter;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkQuestion;
import com.valdarex.appstudentclient.modules.homework.entity.request.HomeworkListRequestBody;
import com.valdarex.appstudentclient.modules.homework.entity.response.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeworkQuestionListPresenter extends HomeworkQuestionListContract.Presenter {
    /**
     * Public, and overwritten by each successful detail request from either overload; it is null
     * until then.
     */
    public HomeworkQuestionListResponseBody mHomeworkResponse;

    @Override
    public void getHomeworkDetail(HomeWorkItem mHomeWork) {
        HomeworkListRequestBody homeworkListRequestBody = new HomeworkListRequestBody();
        homeworkListRequestBody.schoolId = mHomeWork.schoolId;
        homeworkListRequestBody.studentId = mHomeWork.studentId;
        homeworkListRequestBody.bookId = mHomeWork.bookId;
        homeworkListRequestBody.homeworkId = mHomeWork.homeworkId;


        sendRequest(new RequestParameter(HomeworkParameters.DETAIL, homeworkListRequestBody),
                new HttpCallBack<HomeworkQuestionListResponseBody>() {

                    @Override
                    public void requestSuccess(HomeworkQuestionListResponseBody responseBody) {
                        super.requestSuccess(responseBody);
                        mHomeworkResponse = responseBody;
                        mView.setHomeworkQuestionList(responseBody);
                    }
                }
        );

    }

    @Override
    public void getHomeworkDetail(HomeWorkItem mHomeWork, final HttpCallBack<HomeworkQuestionListResponseBody> callBack) {
        HomeworkListRequestBody homeworkListRequestBody = new HomeworkListRequestBody();
        homeworkListRequestBody.schoolId = mHomeWork.schoolId;
        homeworkListRequestBody.studentId = mHomeWork.studentId;
        homeworkListRequestBody.bookId = mHomeWork.bookId;
        homeworkListRequestBody.homeworkId = mHomeWork.homeworkId;


        sendRequest(new RequestParameter(HomeworkParameters.DETAIL, homeworkListRequestBody),
                new HttpCallBack<HomeworkQuestionListResponseBody>() {

                    @Override
                    public void requestSuccess(HomeworkQuestionListResponseBody responseBody) {
                        super.requestSuccess(responseBody);
                        mHomeworkResponse = responseBody;
                        callBack.requestSuccess(mHomeworkResponse);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        super.requestFailure(errorCode);
                        callBack.requestFailure(errorCode);
                    }
                }
        );

    }

    public ArrayList<Question> getQuestionList() {
        ArrayList<Question> questions = new ArrayList<>();
        int index = 0;
        // Checks both for a missing response and for a response without a questions list, and
        // returns an empty list in either case.
        if (mHomeworkResponse != null && mHomeworkResponse.questions != null) {

            for (HomeworkQuestion i : mHomeworkResponse.questions) {
                Question question = new Question();
                question.setAnswer(i.standardAnswer);
                // The HTML path is used first. If both paths are null or empty, no content image
                // is set, whereas HomeworkAnswerResultPresenter would set the empty image path in
                // that case.
                if (!TextUtils.isEmpty(i.contentHtmlPath)) {
                    question.setContentImage(i.contentHtmlPath);
                } else if (!TextUtils.isEmpty(i.contentImgPath)) {
                    question.setContentImage(i.contentImgPath);
                }
                // Uses the same status mapping as the answer-result presenter: 1 becomes 1, 2
                // becomes 0, and 0 or 3 become 2.
                if (i.status == 0) {
                    question.setReviseIsRight(2);
                } else if (i.status == 1) {
                    question.setReviseIsRight(1);
                } else if (i.status == 2) {
                    question.setReviseIsRight(0);
                } else if (i.status == 3) {
                    question.setReviseIsRight(2);
                }
                question.setId(i.questionId);
                question.setQuestionType(i.questionType);
                question.setReviseAnswer(i.answer);
                question.setOptionCount(i.optionCount);
                question.setReviseAnswerImg(i.answerImgPath);
                // questionIndex counts from 0 in response order, so the first question gets index
                // 0.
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
     * Appends a comma after each id, so ids 3 and 8 give "3,8,"; before any response it returns an
     * empty string.
     */
    public String getQuestionIds() {
        String questionIds = "";
        if (mHomeworkResponse != null) {
            for (HomeworkQuestion question : mHomeworkResponse.questions) {
                questionIds += question.questionId + ",";
            }
        }
        return questionIds;
    }

    /**
     * 发送提醒消息给父母
     */
    public void sendMsgToParent() {
        // The dialog is shown before the request starts and is also passed into the request call.
        // The success handler closes it explicitly.
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "正在给父母发消息");
        // mContext is cast to AppCompatActivity here, so this method throws ClassCastException
        // when the presenter's context is not an AppCompatActivity.
        FamilyApi.getInstance().requestSlearnPlanChargeNotice(1, (AppCompatActivity) mContext,
                dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        DialogUtils.closeDialog(dialog);
                        try {
                            // The response is read as JSON text, and its boolean status field
                            // picks the success or the failure toast. Text that does not parse or
                            // lacks the field goes to the catch block and shows the failure toast.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.getBoolean("status")) {
                                ToastUtils.ShowToastMessage(mContext, "已通过极课家长告知你的父母");
                            } else {
                                ToastUtils.ShowToastMessage(mContext, "通知失败，极课号暂无绑定家长");
                            }
                        } catch (Exception e) {
                            ToastUtils.ShowToastMessage(mContext, "通知失败，极课号暂无绑定家长");
                        }
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        // A request failure shows the same toast as a response whose status is
                        // false.
                        ToastUtils.ShowToastMessage(mContext, "通知失败，极课号暂无绑定家长");
                    }
                });

    }
}
