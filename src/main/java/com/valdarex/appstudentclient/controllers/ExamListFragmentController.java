/*
 * Loads a subject's self-revision exams and splits them into sections by time for
 * ExamListFragment. It also counts this week's unrevised questions and picks this week's task id.
 * getExamList resets the fragment's mTimeExams and the counter, then hands the list to the
 * recursive parserList, which writes the groups straight into the fragment's fields before the
 * fragment shows the count. loadTaskInfo fetches one revise task by id and opens
 * ReviseExamActivity with it.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.activitys.fragments.ExamListFragment;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.TimeExams;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamListFragmentController {
    private ExamListFragment mFragment;
    private Activity mActivity;

    public ExamListFragmentController(ExamListFragment examListFragment) {
        mFragment = examListFragment;
        mActivity = examListFragment.getActivity();
    }

    public void getExamList(Long subjectBaseId) {
        ExamApi.getSelfReviseCondition(subjectBaseId, (BaseActivity) mActivity, ExamListFragment.class.getSimpleName(), null,
                new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object object) {
                        List<Exam> examList = (ArrayList<Exam>) object;
                        // A null or empty result shows the empty layout and leaves mTimeExams and
                        // the counter as they were.
                        if (examList == null || examList.size() == 0) {
                            mFragment.showEmptyLayout();
                            return;
                        }
                        mFragment.mTimeExams = new ArrayList<TimeExams>();
                        newQuestionNum = 0;
                        parserList(examList);
                        // parserList cleared the flag, so it has to be set again here. Without
                        // this, the next load would count no new questions.
                        first = true;
                        mFragment.showContent(newQuestionNum);
                    }

                    @Override
                    public void requestFailure() {

                    }
                });
    }

    private boolean first = true;
    private int newQuestionNum;

    /**
     * Each call takes the time of the list's first exam and puts every exam with that time into
     * one TimeExams with the summed question count. It then removes those exams and recurses on
     * the rest, so groups come out in order of first appearance. Example: times [A, B, A] give
     * group A (exams 1 and 3), then group B (exam 2). The list passed in ends up empty.
     */
    private void parserList(List<Exam> examList) {
        if (examList != null && examList.size() > 0) {
            String time = examList.get(0).getTime();
            List<Exam> exams = new ArrayList<Exam>();
            int questionCount = 0;
            for (int i = 0; i < examList.size(); i++) {
                Exam exam = examList.get(i);
                //求出本周新上传的拍照数和本周任务ID
                if (first && BaseController.isThisWeek(exam.getCreateTime())) {
                    int reviseNum = exam.getAllQuestionNum() - exam.getKilledQuestionNum();
                    newQuestionNum += reviseNum;
                    // Keeps the first task id that has outstanding questions. -1 means none has
                    // been found yet, and null or non-positive ids are skipped.
                    if (reviseNum != 0 && mFragment.thisWeekTaskId == -1) {
                        if (exam.getTaskId() != null && exam.getTaskId() > 0) {
                            mFragment.thisWeekTaskId = exam.getTaskId();
                            LogUtils.print(exam.getTaskId());
                        }
                    }
                }
                if (time.equals(exam.getTime())) {
                    exams.add(exam);
                    questionCount = questionCount + exam.getAllQuestionNum();
                }
            }
            mFragment.mTimeExams.add(new TimeExams(exams, questionCount, time));
            examList.removeAll(exams);
            first = false;
            parserList(examList);
        }
    }

    public void loadTaskInfo(long taskId) {
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在下载订正任务信息");
        ExamApi.getReviseTasks(null, null, taskId, (BaseActivity) mActivity, ExamListFragment.class.getSimpleName(), dialog, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object object) {
                List<Exam> exams1 = (List<Exam>) object;
                dialog.dismiss();
                // Only the first returned exam is used, and it is passed as the serializable
                // "exam" extra.
                if (exams1 == null || exams1.size() == 0) {
                    ToastUtils.ShowToastMessage(mActivity, "订正信息有误");
                    return;
                }
                Exam exam = exams1.get(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam", exam);
                BaseController.jump2Activity(mActivity, ReviseExamActivity.class, bundle, false);
            }

            @Override
            public void requestFailure() {

            }
        });

    }
}
