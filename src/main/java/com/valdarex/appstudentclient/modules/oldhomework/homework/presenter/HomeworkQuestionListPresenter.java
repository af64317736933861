/*
 * Loads a homework's question list from the server, keeps the last successful response in
 * responseBody, and turns it into UI question objects or a comma-joined id string. Both loaders
 * send the same request built from the item's school, student, book and homework ids. One delivers
 * the result to the view and the other to a callback supplied by the caller. buildQuestions and
 * joinQuestionIds only read the stored response, so they see nothing until a load has succeeded.
 * notifyParents is independent of the rest: it sends a message request and reports the outcome
 * with toasts.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.presenter;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkListRequestBody;
import com.valdarex.appstudentclient.model.homework.HomeworkQuestion;
import com.valdarex.appstudentclient.model.homework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.oldhomework.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkQuestionListContract;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 作业练习Presenter
 */
public class HomeworkQuestionListPresenter extends HomeworkQuestionListContract.Presenter {
    /**
     * Last successful response from either loader, overwritten on each success and read by
     * buildQuestions and joinQuestionIds; it stays null until the first success.
     */
    public HomeworkQuestionListResponseBody responseBody;

    /**
     * Only the success path is overridden here, so the view hears nothing from this method when
     * the request fails.
     */
    public void loadQuestionList(final HomeWorkItem homeworkItem) {
        HomeworkListRequestBody body = new HomeworkListRequestBody();
        body.schoolId = homeworkItem.schoolId;
        body.studentId = homeworkItem.studentId;
        body.bookId = homeworkItem.bookId;
        body.homeworkId = homeworkItem.homeworkId;
        request(new ApiRequest(HomeworkParameters.DETAIL, body), new ResponseCallback<HomeworkQuestionListResponseBody>() {
            @Override
            public void onSuccess(HomeworkQuestionListResponseBody responseBody) {
                super.onSuccess(responseBody);
                // The response is stored before the view is notified, so a buildQuestions call
                // made from onQuestionListLoaded already sees it.
                HomeworkQuestionListPresenter.this.responseBody = responseBody;
                mView.onQuestionListLoaded(responseBody);
            }
        });
    }

    /**
     * Sends the same request as loadQuestionList but forwards both success and error to callback
     * instead of the view, so callback must be non-null.
     */
    public void loadQuestionListWithCallback(final HomeWorkItem homeworkItem, final ResponseCallback<HomeworkQuestionListResponseBody> callback) {
        HomeworkListRequestBody body = new HomeworkListRequestBody();
        body.schoolId = homeworkItem.schoolId;
        body.studentId = homeworkItem.studentId;
        body.bookId = homeworkItem.bookId;
        body.homeworkId = homeworkItem.homeworkId;
        request(new ApiRequest(HomeworkParameters.DETAIL, body), new ResponseCallback<HomeworkQuestionListResponseBody>() {
            @Override
            public void onSuccess(HomeworkQuestionListResponseBody responseBody) {
                super.onSuccess(responseBody);
                HomeworkQuestionListPresenter.this.responseBody = responseBody;
                callback.onSuccess(responseBody);
            }

            @Override
            public void onError(int errorType) {
                super.onError(errorType);
                callback.onError(errorType);
            }
        });
    }

    /**
     * Maps each stored question to a Question in response order, and index gives each its 0-based
     * position; for example, the third question gets index 2. With no stored response or a null
     * question list, the result is an empty list.
     */
    public ArrayList<Question> buildQuestions() {
        ArrayList<Question> questions = new ArrayList<>();
        if (responseBody != null && responseBody.questions != null) {
            int index = 0;
            for (HomeworkQuestion question : responseBody.questions) {
                Question q = new Question();
                q.setAnswer(question.standardAnswer);
                // 判断是否有HTML内容
                if (!TextUtils.isEmpty(question.contentHtmlPath)) {
                    q.setContentImage(question.contentHtmlPath);
                } else if (!TextUtils.isEmpty(question.contentImgPath)) {
                    // 否则使用图片地址
                    q.setContentImage(question.contentImgPath);
                }
                // status maps to reviseIsRight as 0→2, 1→1, 2→0 and 3→2; any other status leaves
                // reviseIsRight at the value a new Question starts with.
                if (question.status == 0) {
                    q.setReviseIsRight(2);
                } else if (question.status == 1) {
                    q.setReviseIsRight(1);
                } else if (question.status == 2) {
                    q.setReviseIsRight(0);
                } else if (question.status == 3) {
                    q.setReviseIsRight(2);
                }
                q.setId(question.questionId);
                q.setQuestionType(question.questionType);
                q.setReviseAnswer(question.answer);
                q.setOptionCount(question.optionCount);
                q.setReviseAnswerImg(question.answerImgPath);
                q.setQuestionIndex(index);
                q.setIfRelated(0);
                q.setExamType(0);

                questions.add(q);
                index++;
            }
        }
        return questions;
    }

    /**
     * Every id is followed by a comma, so ids 5 and 9 give "5,9,"; with no stored response, the
     * result is the empty string.
     */
    public String joinQuestionIds() {
        String ids = "";
        if (responseBody != null) {
            for (HomeworkQuestion question : responseBody.questions) {
                ids += question.questionId + ",";
            }
        }
        return ids;
    }

    public void notifyParents() {
        // mContext must be an AppCompatActivity, because it is cast to one for the send call
        // below.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在给父母发消息");
        ApiClient2.getInstance().sendMessage(1, (AppCompatActivity) mContext, progressDialog, new ResponseCallback<Object>() {

            @Override
            public void onError(int errorType) {
                ToastUtils2.show(mContext, "通知失败，乐学号暂无绑定家长");
            }

            @Override
            public void onSuccess(Object data) {
                DialogUtils.dismiss(progressDialog);
                try {
                    // data.toString() must be JSON text with a boolean "status"; a parse failure
                    // or a missing key is caught and shows the same failure toast as a false
                    // status.
                    JSONObject obj = new JSONObject(data.toString());
                    boolean status = obj.getBoolean("status");
                    if (status) {
                        ToastUtils2.show(mContext, "已通过乐学家长告知你的父母");
                    } else {
                        ToastUtils2.show(mContext, "通知失败，乐学号暂无绑定家长");
                    }
                } catch (Exception e) {
                    ToastUtils2.show(mContext, "通知失败，乐学号暂无绑定家长");
                }
            }
        });

    }
}
