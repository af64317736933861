/*
 * Drives the homework answering screen: it loads the homework list and uploads a student's answers
 * with their marking. upload walks the questions in order. For each one it takes the edited answer
 * from the given set if there is one, or else the question's own marking. It turns that into a
 * per-question status and into right, wrong or no-answer counts, and writes the counts back onto
 * the homework item. It then sends the counts, with the statuses as JSON, to the UPDATE endpoint
 * and relays the outcome to the caller's callback.
 */
package com.valdarex.appstudentclient.modules.winterhomework.presenter;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.winterhomework.entity.UploadStatus;
import com.valdarex.appstudentclient.modules.winterhomework.entity.request.HomeworkRequestBody;
import com.valdarex.appstudentclient.modules.winterhomework.entity.request.UploadQuestionRequestBody;
import com.valdarex.appstudentclient.modules.winterhomework.parameters.WinterHomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;

public class WinterHomeworkPresenter extends WinterHomeworkContract.Presenter {

    @Override
    public void getHomework() {
        HomeworkRequestBody homeworkRequestBody = new HomeworkRequestBody();
        homeworkRequestBody.schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
        homeworkRequestBody.studentId =
                (int) LocalData.getInstance(mContext).getStudent().getSchoolStudentId();
        homeworkRequestBody.subjectBaseId = "1";
        sendRequest(new RequestParameter(WinterHomeworkParameters.GET_WORK, homeworkRequestBody),
                new HttpCallBack<ArrayList<HomeworkBean>>() {
                    @Override
                    public void requestSuccess(ArrayList<HomeworkBean> object) {
                        mView.setHomeworkList(object);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        super.requestFailure(errorCode);
                        mView.setHomeworkList(null);
                    }
                });
    }

    /**
     * requestType is sent as the upload type and also decides how an unmarked subjective question
     * is counted; only 1 and 2 are handled. httpCallBack must not be null, because both outcomes
     * are forwarded to it.
     */
    public void upload(final int requestType, HashSet<UploadAnswerBean> updateAnswers,
                       HomeWorkItem mHomeWorkItem, ArrayList<Question> mQuestions,
                       final HttpCallBack httpCallBack) {

        UploadQuestionRequestBody uploadQuestionRequestBody = new UploadQuestionRequestBody();
        uploadQuestionRequestBody.bookId = mHomeWorkItem.bookId;
        uploadQuestionRequestBody.clzssId = mHomeWorkItem.clzssId;
        uploadQuestionRequestBody.gradeId = mHomeWorkItem.gradeId;
        uploadQuestionRequestBody.gradeBaseId = mHomeWorkItem.gradeBaseId;
        uploadQuestionRequestBody.homeworkId = mHomeWorkItem.homeworkId;
        uploadQuestionRequestBody.homeworkName = mHomeWorkItem.name;
        uploadQuestionRequestBody.studentId = mHomeWorkItem.studentId;
        uploadQuestionRequestBody.bookId = mHomeWorkItem.bookId;
        uploadQuestionRequestBody.subjectBaseId = mHomeWorkItem.subjectBaseId;

        uploadQuestionRequestBody.uploadType = requestType;
        uploadQuestionRequestBody.studentName =
                LocalData.getInstance(mContext).getStudent().getRealName();
        uploadQuestionRequestBody.schoolId = mHomeWorkItem.schoolId;
        int rightNum = 0;
        int wrongNum = 0;
        int noNum = 0;
        ArrayList<UploadStatus> uploadAnswers = new ArrayList<>();

        // Each question yields exactly one UploadStatus, so the uploaded list matches mQuestions
        // in length and order.
        for (Question question : mQuestions) {
            boolean isObjectiveQuestion = false;
            UploadStatus answerBean = new UploadStatus();
            answerBean.questionId = question.getId();
            // An entry in updateAnswers for this id overrides the question's stored marking and
            // answer. Without one, the question's own reviseIsRight, answer and image are used.
            UploadAnswerBean answerBean1 = getAnswerBean(updateAnswers, question.getId());
            // In this branch, a reviseIsRight outside 0, 1 and 2 changes no counter. The fallback
            // branch treats every value except 0 and 1 the way this branch treats 2.
            if (answerBean1 != null) {
                if (answerBean1.getReviseIsRight() == 1) {
                    rightNum++;
                    answerBean.status = 1;
                } else if (answerBean1.getReviseIsRight() == 0) {
                    wrongNum++;
                    answerBean.status = 2;
                } else if (answerBean1.getReviseIsRight() == 2) {
                    isObjectiveQuestion =
                            BaseController.isObjectiveQuestion(question.getQuestionType());
                    if (isObjectiveQuestion) {
                        noNum++;
                        answerBean.status = 0;
                    } else if (requestType == 1) {
                        if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                            noNum++;
                            answerBean.status = 0;
                        } else {
                            wrongNum++;
                            answerBean.status = 3;//不会
                        }
                    } else if (requestType == 2) {
                        if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                            noNum++;
                            answerBean.status = 0; //未批改
                        } else {
                            wrongNum++;
                            answerBean.status = 2; //错误
                        }
                    }
                }
                answerBean.answer = answerBean1.getReviseAnswer();
                answerBean.answerImgPath = answerBean1.getReviseAnswerImg();
            } else {
                if (question.getReviseIsRight() == 1) {
                    rightNum++;
                    answerBean.status = 1;
                } else if (question.getReviseIsRight() == 0) {
                    wrongNum++;
                    answerBean.status = 2;
                } else {
                    isObjectiveQuestion =
                            BaseController.isObjectiveQuestion(question.getQuestionType());
                    if (isObjectiveQuestion) {
                        noNum++;
                        answerBean.status = 0;
                        answerBean.questionId = question.getId();
                    } else if (requestType == 1) {
                        if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                            noNum++;
                            answerBean.status = 0;
                        } else {
                            wrongNum++;
                            answerBean.status = 3;
                        }
                    } else if (requestType == 2) {
                        if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                            noNum++;
                            answerBean.status = 0;
                        } else {
                            wrongNum++;
                            answerBean.status = 2;
                        }
                    }
                }
                answerBean.answer = question.getReviseAnswer();
                answerBean.answerImgPath = question.getReviseAnswerImg();
            }
            uploadAnswers.add(answerBean);
        }
        // The counts are written onto the caller's homework item before the request is sent, so
        // the item holds them even if the upload fails. For example, under type 1, one question
        // marked right, one marked wrong and one unmarked subjective question with an answer give
        // right 1, wrong 2, no 0 and statuses 1, 2, 3.
        mHomeWorkItem.rightNum = rightNum;
        mHomeWorkItem.noNum = noNum;
        mHomeWorkItem.wrongNum = wrongNum;
        uploadQuestionRequestBody.rightNum = rightNum;
        uploadQuestionRequestBody.wrongNum = wrongNum;
        uploadQuestionRequestBody.noNum = noNum;
        // Gson serialises the statuses into a JSON array with one object per question; the result
        // comment is always sent empty.
        uploadQuestionRequestBody.answerJson = new Gson().toJson(uploadAnswers);
        uploadQuestionRequestBody.resultComment = "";
        sendRequest(new RequestParameter(WinterHomeworkParameters.UPDATE, uploadQuestionRequestBody),
                new HttpCallBack<Object>() {
                    @Override
                    public void requestSuccess(Object object) {
                        super.requestSuccess(object);
                        httpCallBack.requestSuccess(object);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        super.requestFailure(errorCode);
                        httpCallBack.requestFailure(errorCode);
                    }
                });
    }

    /**
     * Linear search that returns the first entry with the given question id, or null when none
     * matches. If several entries share an id, which one is found depends on the set's iteration
     * order.
     */
    private UploadAnswerBean getAnswerBean(HashSet<UploadAnswerBean> updateAnswers,
                                           long questionID) {
        UploadAnswerBean uploadAnswerBean = null;
        for (UploadAnswerBean answerBean : updateAnswers) {
            if (answerBean.getQuestionId() == questionID) {
                uploadAnswerBean = answerBean;
                break;
            }
        }
        return uploadAnswerBean;
    }
}
