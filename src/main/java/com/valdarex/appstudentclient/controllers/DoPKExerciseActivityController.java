/*
 * Runs the timed PK craft: it reports the start to the server, grades answers on the device,
 * submits them as craft type 2 and opens the trial result screen. submitCraft builds the upload
 * through setUploadCraftResult, which also cancels the activity's countdown and adds to the
 * rightCount and spendTime fields. After a successful submit the craft result is requested. When
 * no result is ready yet, the craft id goes into LocalData, the result timer is started and the
 * locally counted figures are shown instead.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.DoPKExerciseActivity;
import com.valdarex.appstudentclient.activitys.TrialResultActivity;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.UploadCraftResult;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

import java.util.ArrayList;
import java.util.List;

public class DoPKExerciseActivityController {
    DoPKExerciseActivity activity;
    private AppContext appContext;
    /**
     * Both counters are added to on every setUploadCraftResult call and are read only when the
     * server returns no PK result.
     */
    private int rightCount = 0;// 统计答对题目数量
    private long spendTime = 0l;//统计闯关花费时间

    public DoPKExerciseActivityController(DoPKExerciseActivity doPKExerciseActivity) {
        activity = doPKExerciseActivity;
        appContext = AppContext.getInstance(doPKExerciseActivity);
    }

    public void startPk(long craftId) {
        // Reports the craft's start time; both handlers are empty, so nothing waits for the reply.
        StudentApi.updateCraftStartTime(craftId, activity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
            }

            @Override
            public void requestFailure() {
            }
        }, "");
    }

    public void submitCraft(boolean isEnd) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "提交答案中...");
        UploadCraftResult uploadCraftResult = setUploadCraftResult(isEnd);
        StudentApi.submitCraft(uploadCraftResult, activity, progressDialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object result) {
                // On a null result only the dialog is closed and the user stays on the craft.
                if (result == null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    // The activity's cache is cleared once the submit succeeds, before the result
                    // is fetched.
                    activity.clearCache();
                    // The same progress dialog stays up across both requests and is closed by this
                    // request's handlers.
                    StudentApi.getCraftResult(
                            activity.getCraftResponseBean.getCraftId() + "", 0, activity, null,
                            new HttpRequestCallBackInterface() {

                                @Override
                                public void requestSuccess(Object result) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    List<PKCraftResult> resultList = (List<PKCraftResult>) result;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("weak", activity.weak);

                                    // With no result yet the craft id is added to LocalData's
                                    // craft ids, the timer is restarted and the local counts are
                                    // passed; otherwise only the first result in the list is
                                    // passed.
                                    if (resultList == null || resultList.size() == 0) {
                                        LocalData.addCraftId(activity.getCraftResponseBean
                                                .getCraftId());
                                        appContext.startQueryCraftResultsTimer();
                                        bundle.putInt("rightCount", rightCount);
                                        bundle.putLong("spendTime", spendTime);
                                    } else {
                                        PKCraftResult pkCraftResult = resultList.get(0);
                                        bundle.putSerializable("pkCraftResult", pkCraftResult);
                                    }
                                    BaseController.jump2Activity(activity, TrialResultActivity.class, bundle,
                                            true);
                                }

                                @Override
                                public void requestFailure() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }, null);

                }
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }

    public UploadCraftResult setUploadCraftResult(boolean isEnd) {
        int noAnswerCount = activity.getNoAnswerQuestion();
        long utilizeTime = 0l;
        // Time used is the full total at the end; otherwise it is the total minus the remaining
        // value kept as a Long in mTimer's tag, so a total of 300 with 120 left gives 180.
        if (isEnd) {// 闯关结束
            utilizeTime = activity.getCraftResponseBean.getTotalTime();
        } else {
            utilizeTime = activity.getCraftResponseBean.getTotalTime() - ((Long)activity.mTimer.getTag());
        }
        // The countdown is cancelled once the used time has been captured.
        if (activity.mTimerCount != null) {
            activity.mTimerCount.cancel();
        }

        UploadCraftResult uploadCraftResult = new UploadCraftResult();
        uploadCraftResult.setCraftId(activity.getCraftResponseBean.getCraftId());
        uploadCraftResult.setCraftType(2);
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
            // When all five questions are unanswered, the used time is split evenly with long
            // division (182 gives 36 each) and also written onto the question.
            if (noAnswerCount == 5) {// 五道题都没做
                questionAnswer.setSpendTime((long)(utilizeTime/5));
                question.setSpendTime((long) (utilizeTime/5));
            } else {
                questionAnswer.setSpendTime(question.getSpendTime());
            }
            // Summed after any split, so the total matches the per-question times that are
            // uploaded.
            spendTime += question.getSpendTime();

            question.setReviseAnswer(BaseController.listToString(question.getmAnswers(), ""));
            questionAnswer.setAnswer(question.getReviseAnswer());
            questionAnswer.setAnswerImg((question.getReviseAnswerImg()));
            // Graded by exact string match, as in free practice; each correct answer also adds one
            // to rightCount.
            if (question.getReviseAnswer().equals(question.getAnswer())) {
                question.setReviseIsRight(1);
                questionAnswer.setStatus(1);
                questionAnswer.setScore(1.0f);
                rightCount++;
            } else {
                question.setReviseIsRight(0);
                questionAnswer.setStatus(0);
                questionAnswer.setScore(0.0f);
            }
            questionResultList.add(questionAnswer);
        }
        // Requires a non-empty question list; this removes the leading comma from the id string.
        questionIdsStr.deleteCharAt(0);
        uploadCraftResult.setQuestionIdsStr(questionIdsStr.toString());
        uploadCraftResult.setQuestionResultList(questionResultList);
        return uploadCraftResult;
    }
}
