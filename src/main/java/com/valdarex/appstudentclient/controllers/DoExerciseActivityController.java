/*
 * Drives a free-practice screen: it downloads questions for the activity's weak knowledge point,
 * grades the student's answers on the device and submits them. getRandomQuestion fills and indexes
 * activity.questions; submitAnswers later builds a craft-type-1 UploadCraftResult from those same
 * questions through setUploadCraftResult. On a non-null reply it opens ExerciseResultActivity with
 * the graded questions and the returned knowledge rates. The controller holds only the activity
 * and reads and writes that activity's fields directly.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.DoExerciseActivity;
import com.valdarex.appstudentclient.activitys.ExerciseResultActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.KnowledgeRates;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadCraftResult;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DoExerciseActivityController {
    DoExerciseActivity activity;
    public DoExerciseActivityController(DoExerciseActivity activity) {
        this.activity = activity;
    }

    public void submitAnswers() {
        // The dialog is passed to the API call and is closed here only in the success handler.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "提交答案中...");
        UploadCraftResult uploadCraftResult = setUploadCraftResult();
        StudentApi.submitCraft(uploadCraftResult, activity, progressDialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null result leaves the user on the exercise screen.
                if (result != null) {
                    KnowledgeRates knowledgeRates = (KnowledgeRates) result;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("weak",activity.weak);
                    // By this point setUploadCraftResult has written each question's answer string
                    // and right/wrong flag onto these objects, so the result screen receives
                    // graded questions.
                    bundle.putSerializable("questions", activity.questions);
                    bundle.putSerializable("knowledgeRates", knowledgeRates);
                    BaseController.jump2Activity(activity, ExerciseResultActivity.class, bundle, true);
                }
            }

            @Override
            public void requestFailure() {
            }
        }, null);
    }

    public void getRandomQuestion() {
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "下载自由练习试题，请稍后...");
        // Questions are requested for the weak point with type argument 1; a null response and an
        // empty question list both end the screen with the same toast.
        StudentApi.getCraft(activity.weak.getKnowledgeId(), activity.weak.getKnowledgeName(), 1, null, activity,
                dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                GetCraftResponseBean getCraftResponeBean = (GetCraftResponseBean) result;
                if (getCraftResponeBean == null) {
                    ToastUtils.ShowToastMessage(activity, "你太厉害了，“" + activity.weak.getKnowledgeName() + "”相关的题目都被你消灭了");
                    activity.finish();
                } else {
                    activity.questions = getCraftResponeBean.getCraftQuestions();
                    if (activity.questions == null || activity.questions.size() == 0) {
                        ToastUtils.ShowToastMessage(activity, "你太厉害了，“" + activity.weak.getKnowledgeName() + "”相关的题目都被你消灭了");
                        activity.finish();
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Question question;
                        // Indexes follow list order from 0, so three questions get 0, 1 and 2.
                        for (int i = 0; i < activity.questions.size(); i++) {
                            question = activity.questions.get(i);
                            question.setQuestionIndex(i);
                        }
                        // The default view is set up only after the questions have been stored and
                        // indexed.
                        activity.setDefaultView();
                    }
                }
            }

            @Override
            public void requestFailure() {
            }
        }, null);
    }

    /**
     * Requires at least one question, because the leading-comma removal below throws on an empty
     * builder.
     */
    public UploadCraftResult setUploadCraftResult() {
        UploadCraftResult uploadCraftResult = new UploadCraftResult();
        uploadCraftResult.setCraftType(1);
        uploadCraftResult.setKnowledgeId(activity.weak.getKnowledgeId());
        uploadCraftResult.setKnowledgeName(activity.weak.getKnowledgeName());
        uploadCraftResult.setSubjectId(activity.weak.getSubjectId());
        uploadCraftResult.setSubjectBaseId(activity.weak.getSubjectBaseId());
        StringBuilder questionIdsStr = new StringBuilder();
        List<UploadCraftResult.QuestionAnswer> questionResultList = new ArrayList<UploadCraftResult.QuestionAnswer>();
        for (Question question : activity.questions) {
            questionIdsStr.append("," + question.getQuestionId());
            UploadCraftResult.QuestionAnswer questionAnswer = new UploadCraftResult.QuestionAnswer();
            questionAnswer.setQuestionId(question.getQuestionId());
            questionAnswer.setSpendTime(question.getSpendTime());
            // The selected answers are turned into a string by listToString with an empty
            // separator and kept on the question, where the grading below compares it.
            question.setReviseAnswer(BaseController.listToString(question.getmAnswers(), ""));
            questionAnswer.setAnswer(question.getReviseAnswer());
            questionAnswer.setAnswerImg((question.getReviseAnswerImg()));
            // Grading is an exact string match against getAnswer, scoring 1 or 0; listToString
            // never returns null (no answers give "").
            if (question.getReviseAnswer().equals(question.getAnswer())) {
                question.setReviseIsRight(1);
                questionAnswer.setStatus(1);
                questionAnswer.setScore(1.0f);
            }
            else {
                question.setReviseIsRight(0);
                questionAnswer.setStatus(0);
                questionAnswer.setScore(0.0f);
            }
            questionResultList.add(questionAnswer);
        }
        // Removes the leading comma, so ",7,9" becomes "7,9".
        questionIdsStr.deleteCharAt(0);
        uploadCraftResult.setQuestionIdsStr(questionIdsStr.toString());
        uploadCraftResult.setQuestionResultList(questionResultList);
        return uploadCraftResult;
    }
}
