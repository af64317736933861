/*
 * Submits a student's correction of one question. uploadAnswer checks that an answer exists,
 * measures the time spent and builds either a joined choice answer or a comma-joined list of image
 * paths, then calls maintQuestion. maintQuestion shows a progress dialog, runs the photo upload,
 * maps local image names to uploaded paths and sends the revise request. On success it stores the
 * returned revise id, saves the question locally and finishes the activity with RESULT_OK. The
 * same Question object is changed at each stage and is the one returned in the result Intent.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.blankj.utilcode.util.EmptyUtils;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.ReviseQuestionResult;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviseOneQuestionActivityController {
    private ReviseOneQuestionActivity mActivity;

    public ReviseOneQuestionActivityController(ReviseOneQuestionActivity activity){
        mActivity=activity;
    }

    /**
     * When the answer list is null or empty, a toast is shown and no request is sent. Time spent
     * is whole seconds since the activity's startMillis, cut down by long division, so 12,900 ms
     * gives 12.
     */
    public void  uploadAnswer(final Question question){
        if (question.getmAnswers()==null||question.getmAnswers().size()==0)
       {
           ToastUtils.ShowToastMessage(mActivity,"你还没有订正，不能提交");
           return;
       }else {
            //上传文字或者图片
            Long mTime=(System.currentTimeMillis()-mActivity.startMillis)/1000;
            // Objective answers are joined with no separator and compared as one string with the
            // key. Choices A and C give "AC", which is right only if the key is exactly "AC". The
            // result is stored as 1 or 0.
            if (BaseController.isObjectiveQuestion(question.getQuestionType()))
            {
                //选择题
                String answer = StringUtils.listToString(question.getmAnswers(),"");
                boolean isRight = answer.equals(question.getAnswer());
                question.setReviseAnswer(answer);
                question.setReviseIsRight(isRight?1:0);
                maintQuestion(question.getReviseId(),question.getId(),answer,null,isRight?1:0,mTime,question);
            }else {
                //非选择题
                String answer = StringUtils.listToString(question.getmAnswers(),",");
                question.setReviseAnswerImg(answer);
                // Non-objective answers are image paths joined by commas. A correctness value that
                // is already set is kept, and 2 is used only when none has been set.
                if (question.getReviseIsRight()==null){
                    question.setReviseIsRight(2);
                }
                maintQuestion(question.getReviseId(),question.getId(),null,answer,question.getReviseIsRight(),mTime,question);
            }
        }
    }

    /**
     * 提交订正
     */
    public void maintQuestion(final Long reviseId, final long questionId, final String reviseAnswer
            , final String reviseAnswerImg, final Integer reviseIsRight, final Long reviseSpendTime,final Question question){
        // The dialog is passed into the revise request and is dismissed only in that request's
        // success callback.
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在上传答案...");
        UploadUtils.getInstance().uploadPhoto(mActivity, "answer", 1, new BaseCallback() {
            @Override
            public void callback(Object response) {
                String revImg="";
                // When the upload returns nothing, revImg stays empty and the question's image
                // string is left as it was, but the revise request is still sent with the empty
                // string.
                if(!EmptyUtils.isEmpty(response)){
                    List<OssPolicyListBean> value = (List<OssPolicyListBean>)response;
                    // Each local path is replaced by the first uploaded file path that ends with
                    // it. set keeps the list size, so the for-each loop goes on normally. Entries
                    // with no match keep their local value.
                    if (reviseAnswerImg!=null){
                        List<String> strings = new ArrayList<>( Arrays.asList(reviseAnswerImg.split(",")));
                        for (String dataStr : strings){
                            for (OssPolicyListBean data : value){
                                if (data.getFilePath().endsWith(dataStr))
                                {
                                    strings.set(strings.indexOf(dataStr),data.getFilePath());
                                    break;
                                }
                            }
                        }
                        // Joining with ",/" after a leading "/" puts a slash before every path, so
                        // [a/1.jpg, a/2.jpg] becomes "/a/1.jpg,/a/2.jpg".
                        revImg = "/"+StringUtils.listToString(strings,",/");
                    }
                    question.setReviseAnswerImg(revImg);
                }
                FamilyApi.getInstance().requestReviseQuestion(
                        reviseId,
                        questionId,
                        reviseAnswer,
                        revImg,
                        null,
                        reviseIsRight,
                        reviseSpendTime,
                        question.getExamType(),mActivity,"",dialog,new HttpCallBack() {
                            @Override
                            public void requestSuccess(Object object) {
                                if (object!=null){
                                    ReviseQuestionResult result = (ReviseQuestionResult) object;
                                    // The server's id is stored on the question, so both the copy
                                    // saved locally and the copy returned to the caller carry it.
                                    question.setReviseId(result.getId());
                                }

                                Intent intent = new Intent();
                                intent.putExtra("question",question);
                                QuestionTagHelper.getInstance(mActivity).updateQuestion(question);
                                mActivity.setResult(Activity.RESULT_OK,intent);
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                );
            }
        });
    }
}
