/*
 * Runs the review screen's server actions: moving a question into the black-house list, reporting
 * plan progress, and loading suggested wrong-cause labels before opening the label dialog. Each
 * request shows a progress dialog, passes it to FamilyApi, and handles only the success callback.
 * For labels, getSuggestLabel fetches suggestions for the question. It then takes the subject's
 * tag string from the LocalData cache, or fetches it with getSuggestTags when the cache is empty.
 * addSuggestTags merges the two lists onto the question and opens the dialog. Once a question has
 * suggestTags, later calls skip the network and open the dialog directly.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SuggestLabel;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.common.dialog.AddWrongLabelDialog;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivityController {

    private ReviewActivity activity;

    public ReviewActivityController(ReviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Only one of the two id strings is filled, chosen by exam type. JK questions go into
     * jkQuestionIds and all others into teachExamPaperQuestionIds, so a JK question with id 42
     * sends "" and "42".
     */
    public void addQuestionToBlackHouse(final Question question) {
        String teachExamPaperQuestionIds = "";
        String jkQuestionIds = "";

        if (Constants.JK_QUESTION_SOURCE_TYPE == question.getExamType()) {
            jkQuestionIds += question.getId();
        } else {
            // 试卷
            teachExamPaperQuestionIds += question.getId();
        }
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "正在加入小黑屋");
        FamilyApi.getInstance().requestAddQuestionsToBlackHouse(activity.notebookId, null, teachExamPaperQuestionIds, jkQuestionIds, activity.subjectBaseId, activity, "", dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                DialogUtils.closeDialog(dialog);
                ToastUtils.ShowToastMessage(activity, "加入小黑屋成功");
                // On success the question leaves the current review list and its local tag record
                // is deleted, so the local store drops a question that was moved out.
                activity.removeCurrentQuestion();
                QuestionTagHelper.getInstance(activity).deleteQuestion(question);
            }
        });

    }

    /**
     * Reports plan progress, passing doneCount in two argument positions alongside fixed
     * constants. On success it closes the dialog, runs the optional callback with null, and then
     * finishes the activity, so the callback runs while the activity is still open.
     */
    public void statisPlan(SLearnPlanDetail sLearnPlanDetailByType, int doneCount, int allQuestionCount, final BaseCallback callBackInterface) {

        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "上传任务信息...");

        FamilyApi.getInstance().requestStatisPlan(sLearnPlanDetailByType.getPlanId(), 2, sLearnPlanDetailByType.getWeekOfYear(), 0,
                activity.subjectBaseId, doneCount, doneCount, allQuestionCount, 0, activity, null, progressDialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        DialogUtils.closeDialog(progressDialog);
                        if (callBackInterface != null)
                            callBackInterface.callback(null);
                        activity.finish();
                    }
                });

    }

    /**
     * 获取推荐标签
     *
     * @param question
     */
    public void getSuggestLabel(final Question question) {

        // suggestTags also marks whether labels were loaded. Null means they never were, and any
        // list, even an empty one, skips the request.
        if (question.getSuggestTags() == null) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "努力加载中...");
            FamilyApi.getInstance().requestGetSuggestLabel(
                    question.getId(),
                    LocalData.getInstance(activity).getStudent().getSchoolId(), LocalData.getInstance(activity).getStudent().getGradeId(),
                    true, question.getExamType(), activity, null, progressDialog, new HttpCallBack() {
                        @Override
                        public void requestSuccess(Object object) {
                            // The progress dialog stays open here. It is closed in addSuggestTags,
                            // which both branches reach on success.
                            ArrayList<String> suggestTags = new ArrayList<>();
                            if (object != null) {
                                // Unchecked cast that relies on requestGetSuggestLabel delivering
                                // a list of SuggestLabel.
                                List<SuggestLabel> list = (List<SuggestLabel>) object;
                                for (SuggestLabel suggestLabel : list
                                ) {
                                    suggestTags.add(suggestLabel.getName());
                                }
                            }
                            // Cached per-subject tag string. An empty value sends the request to
                            // the server, and any other value is reused without a request.
                            String suggestTagStr = LocalData.getInstance(activity).getSuggestTagStrBySubjectBaseId(activity.subjectBaseId);
                            if (TextUtils.isEmpty(suggestTagStr)) {
                                getSuggestTags(suggestTags, progressDialog, question);
                            } else {
                                addSuggestTags(suggestTagStr, suggestTags, progressDialog, question);
                            }
                        }
                    });
        } else {
            showAddWrongLabelDialog(question);
        }
    }

    /**
     * 获取后台备选标签
     *
     * @param suggestTags
     * @param progressDialog
     * @param question
     */
    private void getSuggestTags(final ArrayList<String> suggestTags, final ProgressDialog progressDialog, final Question question) {
        FamilyApi.getInstance().getSuggestTags(activity.subjectBaseId, activity, null, progressDialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // Stores the reply even when it is null or empty. An empty value stored as ""
                // counts as missing at the isEmpty check, so it is fetched again on the next load.
                String suggestTagStr = "";
                if (object != null) {
                    suggestTagStr = (String) object;
                }
                LocalData.getInstance(activity).setSuggestTagStrBySubjectBaseId(activity.subjectBaseId, suggestTagStr);
                addSuggestTags(suggestTagStr, suggestTags, progressDialog, question);
            }
        });
    }

    /**
     * 加入后台拿到的标签
     *
     * @param suggestTagStr
     * @param suggestTags
     * @param progressDialog
     * @param question
     */
    private void addSuggestTags(String suggestTagStr, ArrayList<String> suggestTags, ProgressDialog progressDialog, Question question) {
        // Closing the dialog here covers both the cached path and the fetched path.
        DialogUtils.closeDialog(progressDialog);
        // Splits the comma-separated string and skips empty pieces. For example, "a,,b" appends
        // "a" and "b" after the server suggestions. Duplicates between the two sources are kept.
        String[] labelResult = suggestTagStr.split(",");
        for (int i = 0; i < labelResult.length; i++) {
            if (!TextUtils.isEmpty(labelResult[i]))
                suggestTags.add(labelResult[i]);
        }
        // Setting the list makes later getSuggestLabel calls for this question open the dialog
        // without a request.
        question.setSuggestTags(suggestTags);
        showAddWrongLabelDialog(question);
    }

    /**
     * 展示添加错因标签dialog
     *
     * @param question
     */
    private void showAddWrongLabelDialog(Question question) {
        // A request can finish after the user has left the screen, so the dialog is shown only
        // while the activity exists and is not finishing.
        if (activity != null && !activity.isFinishing()) {
            AddWrongLabelDialog dialog = new AddWrongLabelDialog();
            dialog.setQuestion(question);
            dialog.setSubjectBaseId(activity.subjectBaseId);
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    }

}
