/*
 * Runs the same paged question loading for the black-house fragment, writing into the fragment's
 * fields. The host activity is captured once at construction, so the fragment must already be
 * attached. fistGetQuestionDetailList starts or reloads the list, showing the loading view on page
 * 1. loadingMoreQuestion advances one page at a time, and the callbacks keep pageNo, isLoading and
 * the footer consistent.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.activitys.QuestionListLittleBlackHouseActivity;
import com.valdarex.appstudentclient.activitys.fragments.QuestionListBlackHouseFragment;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListBlackHouseFragmentController {

    private QuestionListLittleBlackHouseActivity mActivity;
    private QuestionListBlackHouseFragment fragment;

    public QuestionListBlackHouseFragmentController(QuestionListBlackHouseFragment mFragment) {
        this.fragment = mFragment;
        // Cast once here and used for toasts, finish and mAllQuestionNum, so the host must be a
        // QuestionListLittleBlackHouseActivity.
        mActivity = (QuestionListLittleBlackHouseActivity) mFragment.getActivity();
    }

    public int pageNo = 1;
    public int questionTotalCount = 0;//过滤掉无题干试题后的总数
    public boolean isHasNextPage = false;
    public boolean isLoading = false;
    private boolean flagFrist = true;

    public void getQuestionDetailList() {
        // The request is keyed by the fragment's subjectBaseId and the current page, and is tagged
        // with the fragment's class name.
        ExamApi.getQuestionDetailList(fragment.subjectBaseId, pageNo, mActivity, QuestionListBlackHouseFragment.class.getSimpleName(),
                null, new HttpRequestCallBackInterface() {

                    @Override
                    public void requestSuccess(Object requestResultObj) {
                        // An empty result closes the whole host activity, not just the fragment.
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
                            fragment.questions = new ArrayList<>(questions);
                            questionTotalCount = ((QuestionPagerBean) requestResultObj).getTotal();
                            if (flagFrist && questionTotalCount < mActivity.mAllQuestionNum) {
                                // Example: mAllQuestionNum 12 and a total of 10 reports 2 filtered
                                // questions.
                                ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + (mActivity.mAllQuestionNum - questionTotalCount)
                                        + "题无题干， 已帮你自动过滤");
                            }
                            fragment.listRefreshUtil.finishRefreshing();
                        } else {
                            fragment.questions.addAll(questions);
                            // isLoading is set only by loadingMoreQuestion, which always requests
                            // a page after the first, so it is cleared in this append branch.
                            isLoading = false;
                        }
                        flagFrist = false;

                        fragment.showContent();
                    }

                    @Override
                    public void requestFailure() {
                        if (isLoading) {
                            // Undoes the pageNo++ from loadingMoreQuestion, so a retry asks for
                            // the same page.
                            pageNo--;
                            isLoading = false;
                            // The next load-more adds the footer again, so it comes off here.
                            fragment.footerAnimationDrawable.stop();
                            fragment.questionListView.removeFooterView(fragment.footer);
                        }
                    }

        });
    }


    /***
     * @description:用作第一次获取数据加载
     */
    public void fistGetQuestionDetailList() {
        // The loading view is shown only on page 1; if pageNo has advanced, the current page is
        // fetched without it.
        if (pageNo == 1) {
            fragment.showLoading();
        }
        getQuestionDetailList();
    }

    /***
     * @description:用作当加载更多的时候启用
     */
    public void loadingMoreQuestion() {
        if (!isHasNextPage) {
            //没有更多的页面了
            return;
        }

        if (isLoading) {
            return;
        }
        // Set before pageNo++ and the request, so overlapping scroll events return early at the
        // check above.
        isLoading = true;
        fragment.initFooterView();
        pageNo++;
        getQuestionDetailList();
    }

}
