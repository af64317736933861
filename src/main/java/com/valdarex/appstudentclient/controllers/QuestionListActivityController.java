/*
 * Drives the paged question list of QuestionListActivity and three actions on its questions.
 * getQuestionDetailList fetches page pageNo; page 1 replaces the activity's questions, and later
 * pages are appended. loadingMoreQuestion moves to the next page, guarded by isHasNextPage and
 * isLoading, and steps back again on failure. The cart, black house and revise-task methods each
 * show a ProgressDialog, call one API, and on success dismiss it and update the activity.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.api.DownloadCartApi;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivityController {
    QuestionListActivity mActivity;
    /**
     * Stays true until the first successful page, so the no-stem and filtered-count toasts appear
     * only on the first load.
     */
    private boolean flagFrist = true;

    public QuestionListActivityController(QuestionListActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts at 1 and is incremented before a load-more request, so a response with pageNo 1 is
     * always a first load or reload.
     */
    public int pageNo = 1;
    public int questionTotalCount = 0;//过滤掉无题干试题后的总数
    public boolean isHasNextPage = false;
    public boolean isLoading = false;

    public void getQuestionDetailList() {
        // taskType is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        ExamApi.getQuestionDetailList(mActivity.examIds, mActivity.examQuestionIdsStr, Integer.valueOf(mActivity.taskType), pageNo, mActivity, null, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object requestResultObj) {
                // A null result or null list closes the activity on any page; the toast only
                // appears before the first success.
                if (requestResultObj == null || ((QuestionPagerBean) requestResultObj).getList() == null) {
                    if (flagFrist) {
                        ToastUtils.ShowToastMessage(mActivity, "该试题列表无题干");
                    }
                    mActivity.finish();
                    return;
                }
                List<Question> questions = ((QuestionPagerBean) requestResultObj).getList();
                isHasNextPage = ((QuestionPagerBean) requestResultObj).isHasNextPage();

                if (pageNo == 1) {
                    mActivity.questions = new ArrayList<>(questions);
                    questionTotalCount = ((QuestionPagerBean) requestResultObj).getTotal();
                    // Example: mAllQuestionNum 20 and a total of 17 gives a toast saying 3
                    // questions were filtered.
                    if (flagFrist && questionTotalCount < mActivity.mAllQuestionNum) {
                        ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + (mActivity.mAllQuestionNum - questionTotalCount) + "题无题干， 已帮你自动过滤");
                    }
                    // Only a first-page load ends a pull-to-refresh; appended pages leave it
                    // alone.
                    mActivity.listRefreshUtil.finishRefreshing();
                } else {
                    mActivity.questions.addAll(questions);
                }
                flagFrist = false;
                mActivity.showContent();
                // Cleared on success here; a failed load-more request clears it in requestFailure
                // and steps pageNo back.
                isLoading = false;
            }

            @Override
            public void requestFailure() {
                // isLoading is only true for load-more requests, so a failed first load changes
                // nothing here. A failed load-more steps pageNo back (3 becomes 2), so the next
                // scroll retries the same page. The footer is removed so the next initFooterView
                // adds it again.
                if (isLoading) {
                    pageNo--;
                    isLoading = false;
                    mActivity.footerAnimationDrawable.stop();
                    mActivity.questionListView.removeFooterView(mActivity.footer);
                }
            }


        });
    }

    /***
     * @description:用作当加载更多的时候启用
     */
    public void loadingMoreQuestion() {
        // Both checks come before pageNo++, so scroll events during a pending request cannot skip
        // a page.
        if (!isHasNextPage) {
            //没有更多的页面了
            return;
        }

        if (isLoading) {
            return;
        }

        isLoading = true;
        mActivity.initFooterView();
        pageNo++;
        getQuestionDetailList();
    }

    /***
     * @description 加入下载车
     */
    public void addMultiErrorQuestionToPrintCart(long subjectBaseId, String examQuestionIdsStr, String examIdsStr) {
        // Dismissed only in the success handler; the failure handler here does nothing with it.
        final ProgressDialog progressDialog = ProgressDialog.show(mActivity, "", "加入到下载车");
        DownloadCartApi.addMultiErrorQuestionToPrintCart(subjectBaseId, examQuestionIdsStr, examIdsStr, mActivity, null, progressDialog, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object requestResultObj) {
                // The result's text is parsed as the new cart count, so a non-numeric result
                // throws NumberFormatException. The animation runs only when the count is above
                // zero, and it uses baseSubject's question count rather than the response.
                mActivity.setDownloadCartQuestionCount(Integer.parseInt(requestResultObj.toString()));
                progressDialog.dismiss();
                ToastUtils.ShowToastMessage(mActivity, "加入成功");
                if (Integer.parseInt(requestResultObj.toString()) > 0) {
                    mActivity.goSendBtn.refreshCartCountAnim(mActivity.baseSubject.getQuestionCount());
                }
            }

            @Override
            public void requestFailure() {
            }
        });


    }

    /**
     * 加入小黑屋
     *
     * @param examQuestionIdsStr
     * @param examIdsStr
     */
    public void addQuestionsToBlackHouse(String examQuestionIdsStr, String examIdsStr) {
        final ProgressDialog progressDialog = ProgressDialog.show(mActivity, "", "加入到小黑屋");
        // Note the argument order: examIdsStr comes before examQuestionIdsStr, the reverse of this
        // method's parameters.
        NoteBookApi.addQuestionsToBlackHouse(examIdsStr, examQuestionIdsStr, mActivity, null, progressDialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object requestResultObj) {
                progressDialog.dismiss();
                ToastUtils.ShowToastMessage(mActivity, "加入小黑屋成功");
                // The selection is cleared before refreshLayout so the refreshed view shows
                // nothing selected.
                mActivity.selectedQuestionIds.clear();
                mActivity.refreshLayout();
            }

            @Override
            public void requestFailure() {
            }
        });
    }

    /**
     * @description: 加载订正任务信息并进入订正页面
     */
    public void loadTaskInfo(long taskId) {
        final ProgressDialog progressDialog = ProgressDialog.show(mActivity, "", "正在下载订正任务信息");
        ExamApi.getReviseTasks(null, null, taskId, mActivity, null, progressDialog, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object requestResultObj) {
                // Unchecked cast of the result. Only the first exam is opened; a null or empty
                // list just shows a toast.
                List<Exam> exams = (List<Exam>) requestResultObj;
                progressDialog.dismiss();
                if (exams != null && exams.size() != 0) {
                    Exam exam = exams.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exam", exam);
                    BaseController.jump2Activity(mActivity, ReviseExamActivity.class, bundle, false);

                } else {
                    ToastUtils.ShowToastMessage(mActivity, "订正信息有误");

                }
            }

            @Override
            public void requestFailure() {
            }
        });
    }


}
