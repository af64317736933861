/*
 * Loads the student's homework overview and uploads answers for one homework. loadHomeworkList
 * takes the school and student ids from the SessionManager user info, requests subject "1" from
 * HOME, and passes the list to the view, or null on failure. upload copies ids from the
 * HomeWorkItem into a request body. For each Question it builds an UploadStatus and counts right,
 * wrong and unanswered questions, then writes those counts back onto the HomeWorkItem. Finally it
 * serializes the statuses with Gson into answerJson, posts them to UPDATE, and relays success or
 * failure to the caller's callback.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.presenter;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.model.homework.HomeworkRequestBody;
import com.valdarex.appstudentclient.model.homework.UploadQuestionRequestBody;
import com.valdarex.appstudentclient.model.homework.UploadStatus;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.oldhomework.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;

 /**
 * <p/>
 * 功能说明:作业逻辑处理
 */
public class HomeworkPresenter extends HomeworkContract.Presenter {

    public void loadHomeworkList(){
        HomeworkRequestBody body=new HomeworkRequestBody();
        body.schoolId=SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
        body.studentId=(int) SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
        body.subjectBaseId ="1";
        request(new ApiRequest(HomeworkParameters.HOME, body), new ResponseCallback<ArrayList<HomeworkBean>>() {
            @Override
            public void onSuccess(ArrayList<HomeworkBean> data) {
               mView.onHomeworkLoaded(data);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // The view gets null on failure, so onHomeworkLoaded has to handle a null list.
                mView.onHomeworkLoaded(null);
            }
        });
    }

    //上传答案
    public void upload(int uploadType, HashSet<UploadAnswerBean> answerSet, HomeWorkItem homeworkItem,
                              ArrayList<Question> questionAnswers,final ResponseCallback callback){
        // For each question, an answer bean in answerSet with the same id takes priority over the
        // grading stored on the Question itself.
        UploadQuestionRequestBody body=new UploadQuestionRequestBody();
        body.bookId=homeworkItem.bookId;
        body.clzssId=homeworkItem.clzssId;
        body.gradeId=homeworkItem.gradeId;
        body.gradeBaseId=homeworkItem.gradeBaseId;
        body.homeworkId=homeworkItem.homeworkId;
        body.homeworkName=homeworkItem.name;
        body.studentId=homeworkItem.studentId;
        body.bookId=homeworkItem.bookId;
        body.subjectBaseId=homeworkItem.subjectBaseId;
        body.uploadType=uploadType;
        body.studentName= SessionManager.getInstance(mContext).getUserInfo().getRealName();
        body.schoolId=homeworkItem.schoolId;
        ArrayList<UploadStatus> answers=new ArrayList<>();
        int rightNum=0;
        int noNum=0;
        int wrongNum=0;
        // reviseIsRight 1 gives status 1 and adds to rightNum, and 0 gives status 2 and adds to
        // wrongNum. An ungraded subjective question gives status 0 and adds to noNum. For other
        // types, no recorded mAnswers gives status 0 and adds to noNum; otherwise wrongNum goes
        // up, with status 3 under uploadType 1 or status 2 under uploadType 2. For example, an
        // ungraded objective question with a chosen option under uploadType 1 is sent as 3 and
        // counted as wrong.
        for (Question question:questionAnswers){
            UploadStatus questionAnswer = new UploadStatus();
            questionAnswer.questionId = question.getId();
            UploadAnswerBean bean = findAnswerBean(answerSet, question.getId());
            if (bean != null) {
                if (bean.getReviseIsRight().intValue() == 1) {
                    rightNum++;
                    questionAnswer.status = 1;
                } else if (bean.getReviseIsRight().intValue() == 0) {
                    wrongNum++;
                    questionAnswer.status = 2;
                } else if (bean.getReviseIsRight() == 2) {
                    if (ImageUrlHelper.isSubjectiveQuestion(question.getQuestionType())) {
                        noNum++;
                        questionAnswer.status = 0;//   0表示没做
                    } else {
                        // An uploadType other than 1 or 2 leaves an answered objective question at
                        // its default status and uncounted.
                        if (uploadType == 1) {
                            if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                                noNum++;
                                questionAnswer.status = 0;
                            } else {
                                wrongNum++;
                                questionAnswer.status = 3;//  0表示没做, 3 表示作答错误，没批改
                            }
                        } else if (uploadType == 2) {
                            if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                                noNum++;
                                questionAnswer.status = 0;
                            } else {
                                wrongNum++;
                                questionAnswer.status = 2;//  0表示没做, 2 表示作答错误
                            }
                        }
                    }
                }
                // The answer text and image come from the bean when one matched, and from the
                // Question otherwise.
                questionAnswer.answer = bean.getReviseAnswer();
                questionAnswer.answerImgPath = bean.getReviseAnswerImg();
            } else {
                if (question.getReviseIsRight().intValue() == 1) {
                    rightNum++;
                    questionAnswer.status = 1;
                } else if (question.getReviseIsRight().intValue() == 0) {
                    wrongNum++;
                    questionAnswer.status = 2;
                } else {
                    if (ImageUrlHelper.isSubjectiveQuestion(question.getQuestionType())) {
                        noNum++;
                        questionAnswer.status = 0;//   0表示没做
                        questionAnswer.questionId = question.getId();
                    } else {
                        if (uploadType == 1) {
                            if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                                noNum++;
                                questionAnswer.status = 0;
                            } else {
                                wrongNum++;
                                questionAnswer.status = 3;//  0表示没做 3表示作答错误，没有被批改
                            }
                        } else if (uploadType == 2) {
                            if (question.getmAnswers() == null || question.getmAnswers().isEmpty()) {
                                noNum++;
                                questionAnswer.status = 0;
                            } else {
                                wrongNum++;
                                questionAnswer.status = 2;//  0表示没做 2表示作答错误
                            }
                        }
                    }
                }
                questionAnswer.answer = question.getReviseAnswer();
                questionAnswer.answerImgPath = question.getReviseAnswerImg();
            }
            answers.add(questionAnswer);
        }
        // The counts are written onto the caller's HomeWorkItem before the request is sent, so the
        // item keeps them even if the upload fails.
        homeworkItem.rightNum =rightNum;
        homeworkItem.noNum =noNum;
        homeworkItem.wrongNum =wrongNum;
        body.rightNum=rightNum;
        body.wrongNum=wrongNum;
        body.noNum=noNum;
        // answerJson holds one UploadStatus per question, in questionAnswers order.
        body.answerJson=new Gson().toJson(answers);
        body.resultComment="";
        // Each callback method calls super first and then forwards the same result to the caller's
        // callback.
        request(new ApiRequest(HomeworkParameters.UPDATE, body), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                callback.onFailure(errorCode);
            }
        });
    }

    /**
     * Scans the set in a straight line and returns the first bean whose questionId matches, or
     * null. If two beans share an id, which one is returned depends on HashSet iteration order.
     */
    private UploadAnswerBean findAnswerBean(HashSet<UploadAnswerBean> answerSet,long questionId){
        UploadAnswerBean answer=null;
        for (UploadAnswerBean bean:answerSet){
            if(bean.getQuestionId()==questionId){
                answer=bean;
                break;
            }
        }
        return answer;
    }
}
