/*
 * Submits a single revised question: it checks that an answer exists, grades objective answers
 * locally against the key, and stores the result on the question. Then it sends the answer to the
 * server, uploads photos, and returns the updated question to the caller as RESULT_OK before
 * closing the activity.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.valdarex.appstudentclient.activitys.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;

/**
 * ReviseOneQuestionActivity业务处理类
 */
public class ReviseOneQuestionActivityController {
    ReviseOneQuestionActivity mActivity;

    public ReviseOneQuestionActivityController(ReviseOneQuestionActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 上传订正后的学生答案
     */
    public void uploadAnswer(final Question question) {
        // A null or empty selection list cannot be submitted, and no request is made.
        if (question.getmAnswers() == null || question.getmAnswers().size() == 0) {
            ToastUtils.ShowToastMessage(mActivity, "你还没有订正，不能提交");
        } else {
            // Elapsed seconds since the activity's start time in milliseconds, truncated: 95500 ms
            // gives 95.
            long time = (System.currentTimeMillis() - mActivity.start) / 1000;
            if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
                // Selections are joined without a separator, e.g. A and C give "AC", and graded 1
                // only on an exact match with the key, else 0.
                String answer = BaseController.listToString(question.getmAnswers(), "");
                int i = 0;
                if (answer.equals(question.getAnswer())) {
                    i = 1;
                }
                question.setReviseAnswer(answer);
                question.setReviseIsRight(i + "");
                maintQuestion(question.getQuestionId(), answer, null, i, time, question);
            } else {
                // Image answers are joined with commas and graded 2, the format the exam
                // controller splits on commas when restoring.
                String answer = BaseController.listToString(question.getmAnswers(), ",");
                question.setReviseAnswerImg(answer);
                question.setReviseIsRight("2");
                maintQuestion(question.getQuestionId(), null, answer, 2, time, question);
            }
        }
    }

    /**
     * 操作题目
     */
    public void maintQuestion(long questionId, String reviseAnswer, String reviseAnswerImg,
                              Integer reviseIsRight, Long reviseSpendTime, final Question question) {
        // maintQuestion: the progress dialog is also passed to the request; on success it uploads
        // photos, then returns the updated question and finishes, so the caller only gets the
        // result after the upload.
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在上传答案...");
        ExamApi.reviseQuestion(questionId, reviseAnswer, reviseAnswerImg, null, reviseIsRight, reviseSpendTime, mActivity, "", dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                UploadUtils.uploadPhoto(mActivity, 1, new CallBackInterface() {
                    @Override
                    public void callBack(Object object) {
                        Intent intent = new Intent();
                        intent.putExtra("question", question);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
            }

            @Override
            public void requestFailure() {

            }
        });
    }

}
