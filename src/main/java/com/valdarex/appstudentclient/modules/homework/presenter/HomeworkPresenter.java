/*
 * Loads the homework books for the logged-in student and uploads a student's answers with
 * per-question grading. getHomework builds its request from the student stored in LocalData and
 * hands the HOME response to the view, or null on failure. upload combines freshly graded answers
 * with each question's stored state and counts right, wrong and unanswered questions. It writes
 * those counts back onto the passed HomeWorkItem, serialises the per-question statuses to JSON,
 * posts them through UPDATE, and forwards the outcome to the caller's callback.
 */
package com.valdarex.appstudentclient.modules.homework.presenter;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.entity.UploadStatus;
import com.valdarex.appstudentclient.modules.homework.entity.request.HomeworkRequestBody;
import com.valdarex.appstudentclient.modules.homework.entity.request.UploadQuestionRequestBody;
import com.valdarex.appstudentclient.modules.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;

public class HomeworkPresenter extends HomeworkContract.Presenter {

    @Override
    public void getHomework() {
        HomeworkRequestBody homeworkRequestBody = new HomeworkRequestBody();
        homeworkRequestBody.schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
        homeworkRequestBody.studentId = (int) LocalData.getInstance(mContext)
                .getStudent().getSchoolStudentId();
        // The subject base id is always sent as the string "1".
        homeworkRequestBody.subjectBaseId = "1";

        sendRequest(new RequestParameter(HomeworkParameters.HOME, homeworkRequestBody),
                new HttpCallBack<ArrayList<HomeworkBean>>() {
                    @Override
                    public void requestSuccess(ArrayList<HomeworkBean> object) {
                        mView.setHomeworkList(object);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        // On failure the view receives null rather than an empty list, so
                        // setHomeworkList must handle null.
                        super.requestFailure(errorCode);
                        mView.setHomeworkList(null);
                    }
                });


    }

    /**
     * @param httpCallBack  返回结果
     */
    public void upload(int requestType, HashSet<UploadAnswerBean> answerBeans, HomeWorkItem homeWorkItem, ArrayList<Question> questions, final HttpCallBack httpCallBack) {
        UploadQuestionRequestBody uploadQuestionRequestBody = new UploadQuestionRequestBody();
        uploadQuestionRequestBody.bookId = homeWorkItem.bookId;
        uploadQuestionRequestBody.clzssId = homeWorkItem.clzssId;
        uploadQuestionRequestBody.gradeId = homeWorkItem.gradeId;
        uploadQuestionRequestBody.gradeBaseId = homeWorkItem.gradeBaseId;
        uploadQuestionRequestBody.homeworkId = homeWorkItem.homeworkId;
        uploadQuestionRequestBody.homeworkName =homeWorkItem.name ;
        uploadQuestionRequestBody.studentId = homeWorkItem.studentId;
        uploadQuestionRequestBody.bookId = homeWorkItem.bookId;
        uploadQuestionRequestBody.subjectBaseId = homeWorkItem.subjectBaseId;
        uploadQuestionRequestBody.uploadType = requestType;
        uploadQuestionRequestBody.studentName =
                LocalData.getInstance(mContext).getStudent().getRealName();
        uploadQuestionRequestBody.schoolId = homeWorkItem.schoolId;
        // Each question adds to at most one of the three counters. The totals are written onto
        // homeWorkItem and also sent in the request body.
        int rightNum = 0;
        int wrongNum = 0;
        int noNum = 0;
        ArrayList<UploadStatus> uploadStatuses = new ArrayList<>();
        for (Question q : questions) {
            UploadStatus uploadStatus = new UploadStatus();
            uploadStatus.questionId = q.getId();
            // An answer graded in this session, found in answerBeans by question id, takes
            // precedence over the grading already stored on the Question.
            UploadAnswerBean ab = getAnswerBean(answerBeans, q.getId());
            if (ab != null) {
                // reviseIsRight 1 becomes upload status 1 and counts as right, 0 becomes status 2
                // and counts as wrong, and 2 means ungraded and is resolved below. Other values
                // set no status and no count.
                if (ab.getReviseIsRight() == 1) {
                    rightNum++;
                    uploadStatus.status = 1;
                } else if (ab.getReviseIsRight() == 0) {
                    wrongNum++;
                    uploadStatus.status = 2;
                } else if (ab.getReviseIsRight() == 2) {
                    // An ungraded objective question always counts as unanswered with status 0,
                    // whatever was entered.
                    if (BaseController.isObjectiveQuestion(q.getQuestionType())) {
                        noNum++;
                        uploadStatus.status = 0;
                    } else {
                        if (requestType == 1) {
                            // For a subjective question, any entry in mAnswers makes it count as
                            // wrong. For example, requestType 1 with two entries gives status 3
                            // and adds one to wrongNum, while no entries give status 0 and add one
                            // to noNum.
                            if (q.getmAnswers() != null && !q.getmAnswers().isEmpty()) {
                                wrongNum++;
                                uploadStatus.status = 3;
                            } else {
                                noNum++;
                                uploadStatus.status = 0;
                            }
                        } else if (requestType == 2) {
                            if (q.getmAnswers() != null && !q.getmAnswers().isEmpty()) {
                                wrongNum++;
                                uploadStatus.status = 2;
                            } else {
                                noNum++;
                                uploadStatus.status = 0;
                            }
                        }
                    }
                }
                // In this branch the answer text and image are taken from the matched bean, not
                // from the Question.
                uploadStatus.answer = ab.getReviseAnswer();
                uploadStatus.answerImgPath = ab.getReviseAnswerImg();
            } else {
                // Without a bean, any reviseIsRight other than 1 or 0 goes to the ungraded
                // handling; the bean branch handles only the value 2 that way.
                if (q.getReviseIsRight() == 1) {
                    rightNum++;
                    uploadStatus.status = 1;
                } else if (q.getReviseIsRight() == 0) {
                    wrongNum++;
                    uploadStatus.status = 2;
                } else {
                    if (BaseController.isObjectiveQuestion(q.getQuestionType())) {
                        noNum++;
                        uploadStatus.status = 0;
                        uploadStatus.questionId = q.getId();
                    } else {
                        if (requestType == 1) {
                            if (q.getmAnswers() != null && !q.getmAnswers().isEmpty()) {
                                wrongNum++;
                                uploadStatus.status = 3;
                            } else {
                                noNum++;
                                uploadStatus.status = 0;
                            }
                        } else if (requestType == 2) {
                            if (q.getmAnswers() != null && !q.getmAnswers().isEmpty()) {
                                wrongNum++;
                                uploadStatus.status = 2;
                            } else {
                                noNum++;
                                uploadStatus.status = 0;
                            }
                        }
                    }
                }
                // In this branch the answer text and image are the ones already stored on the
                // Question.
                uploadStatus.answer = q.getReviseAnswer();
                uploadStatus.answerImgPath = q.getReviseAnswerImg();
            }
            uploadStatuses.add(uploadStatus);
        }
        // homeWorkItem is changed before the request is sent, so the caller sees the new counts
        // even if the upload then fails.
        homeWorkItem.rightNum = rightNum;
        homeWorkItem.noNum=noNum;
        homeWorkItem.wrongNum=wrongNum;
        uploadQuestionRequestBody.rightNum = rightNum;
        uploadQuestionRequestBody.wrongNum = wrongNum;
        uploadQuestionRequestBody.noNum = noNum;
        // answerJson is a JSON array holding one UploadStatus object per question, in the same
        // order as questions.
        uploadQuestionRequestBody.answerJson = new Gson().toJson(uploadStatuses);
        // resultComment is always sent as an empty string.
        uploadQuestionRequestBody.resultComment = "";

        sendRequest(new RequestParameter(HomeworkParameters.UPDATE, uploadQuestionRequestBody),
                new HttpCallBack<Object>() {
                    // Both outcomes run the base callback first and then forward the result to the
                    // caller's httpCallBack.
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
     * Scans the set linearly and returns the first bean whose question id matches, or null when
     * none does.
     */
    private UploadAnswerBean getAnswerBean (HashSet<UploadAnswerBean> answerBeans, long questionId) {
        for (UploadAnswerBean i : answerBeans) {
            if (i.getQuestionId() == questionId) {
                return i;
            }
        }
        return null;
    }
}
