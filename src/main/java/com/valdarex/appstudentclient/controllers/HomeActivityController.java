/*
 * Fetches and assembles the home screen's data for HomeActivity. Revise tasks and per-subject
 * wrong questions go into homeItemExamsList, weak knowledge points into subjectWeaksList, and
 * achievements into the header adapter. Each list is replaced or rebuilt inside a request
 * callback, after which the activity is told to redraw through showContent or showTextElevate.
 * Building the controller also turns on push messaging and reports a changed device token.
 * getReviseTasks starts a chain that ends in getWrongQuestions, while the rookie variants do a
 * shorter version and then run the caller's callback.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.HomeItemExams;
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.SubjectKnowledges;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityController {
    /**
     * getReviseTasks and getWrongQuestions fill this list: the task item first, then one
     * wrong-question item per subject.
     */
    public List<HomeItemExams> homeItemExamsList = new ArrayList<>();
    public List<SubjectKnowledges> subjectWeaksList = new ArrayList<>();
    private HomeActivity mActivity;
    private List<Subject> mSubjects;
    //推送服务
    PushAgent mPushAgent;

    public HomeActivityController(HomeActivity mActivity) {
        this.mActivity = mActivity;
        // Subjects are read only once here, so getWrongQuestions groups by the subject list as it
        // was at construction.
        mSubjects = LocalData.getBaseSubjects();
        mPushAgent = PushAgent.getInstance(mActivity);
        mPushAgent.enable();
        String deviceToken = mPushAgent.getRegistrationId();
        // The token is sent only when it exists and differs from the one on the local student, so
        // a student must already be stored.
        if (!StringUtils.isEmpty(deviceToken)) {
            if (!deviceToken.equals(LocalData.getStudent().getDeviceToken())) {
                StudentApi.updateDeviceToken(deviceToken, mActivity, null, null, null);
            }
        }
    }

    public void getReviseTasks() {
        ExamApi.getReviseTasks(true, null, null, mActivity, "", null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // The list is replaced rather than cleared, and getWrongQuestions then appends to
                // the new list. Calling getWrongQuestions on its own would append to whatever list
                // is current.
                homeItemExamsList = new ArrayList<>();
                List<Exam> exams = (ArrayList<Exam>) object;
                //为了给当没有任务的时候显示"没有任务"
                if (exams == null || exams.size() == 0) {
                    // A single blank Exam is added so the task item holds at least one exam.
                    exams = new ArrayList<Exam>();
                    exams.add(new Exam());
                }
                //第一个为任务
                homeItemExamsList.add(new HomeItemExams(exams, true, null));
                getWrongQuestions();
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    public void getWrongQuestions() {
        ExamApi.getWrongQuestions(true, false, null, true, this.mActivity, "", null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                List<Exam> examList = (ArrayList<Exam>) object;
                //其余为错题本
                for (Subject subject : mSubjects) {
                    int subjectBaseId = subject.getSubjectBaseId();
                    List<Exam> exams = new ArrayList<Exam>();
                    for (Exam exam : examList) {
                        if (subjectBaseId == exam.getSubjectBaseId()) {
                            exams.add(exam);
                        }
                    }
                    if (exams.size() > 0)
                        homeItemExamsList.add(new HomeItemExams(exams, false, subject));
                }
                // Fewer than two items means no subject had wrong questions, so an empty non-task
                // item with no subject is added.
                if (homeItemExamsList.size() < 2) {
                    homeItemExamsList.add(new HomeItemExams(new ArrayList<Exam>(), false, null));
                }
                mActivity.showContent();
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 获取薄弱项接口
     */
    public void getWeaks() {
        StudentApi.getKnowledgeMaster(null, 3, "down", null, mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // A null response or null csList returns early and keeps the previous
                // subjectWeaksList.
                if (object == null || ((KnowledgeMasterBean) object).getCsList() == null) {
                    return;
                }
                subjectWeaksList = ((KnowledgeMasterBean) object).getCsList();
                initWeakSubjectBaseId(subjectWeaksList);
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }

    /**
     * 新手引导，让薄弱项随着悬浮菜单一起出现
     */
    public void getWeaksForRookie(final CallBackInterface callback) {
        // Same request as getWeaks. The callback runs only when the response has a csList, and
        // only after showTextElevate.
        StudentApi.getKnowledgeMaster(null, 3, "down", null, mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                if (object == null || ((KnowledgeMasterBean) object).getCsList() == null) {
                    return;
                }
                subjectWeaksList = ((KnowledgeMasterBean) object).getCsList();
                initWeakSubjectBaseId(subjectWeaksList);
                mActivity.showTextElevate();
                if (callback != null) {
                    callback.callBack(null);
                }
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }

    /**
     * Copies each group's subjectBaseId onto every Weak inside it, so a Weak still carries its
     * subject once taken out of its group.
     */
    private void initWeakSubjectBaseId(List<SubjectKnowledges> subjectWeaksListTemp) {
        for (SubjectKnowledges subjectKnowledges : subjectWeaksListTemp) {
            for (Weak weak : subjectKnowledges.getCkwList()) {
                weak.setSubjectBaseId(subjectKnowledges.getSubjectBaseId());
            }
        }
    }

    /**
     * 获取成就接口
     */
    public void getAllAchieves() {
        StudentApi.getAllAchieves(true, LocalData.getStudent().getId(), mActivity, null, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                AllAchievement allAchievement = (AllAchievement) object;
                // The result, even a null one, goes straight to the header pager adapter.
                mActivity.mHomeHeadPagerAdapter.setAllAchievement(allAchievement);
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    public void loadTaskInfo(long taskId) {
        final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在下载订正任务信息");
        ExamApi.getReviseTasks(null, null, taskId, mActivity, null, dialog, new HttpRequestCallBackInterface() {

            @Override
            public void requestSuccess(Object object) {
                List<Exam> exams = (List<Exam>) object;
                // The dialog is dismissed before the result is checked. An empty result shows a
                // toast and opens nothing; otherwise only the first exam is sent as the "exam"
                // extra.
                dialog.dismiss();
                if (exams == null || exams.size() == 0) {
                    ToastUtils.ShowToastMessage(mActivity, "老师没有上传提干，不需要订正");
                    return;
                }
                Exam exam = ((List<Exam>) object).get(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam", exam);
                BaseController.jump2Activity(mActivity, ReviseExamActivity.class, bundle, true);
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * 新手引导，获取订正任务
     */
    public void getReviseTaskForRookie(final CallBackInterface callback) {
        ExamApi.getReviseTaskForRookie(mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // Rebuilds the list with only the task item and shows it at once without fetching
                // wrong questions. The callback runs after that.
                homeItemExamsList = new ArrayList<>();
                List<Exam> exams = (ArrayList<Exam>) object;
                //为了给当没有任务的时候显示"没有任务"
                if (exams == null || exams.size() == 0) {
                    exams = new ArrayList<Exam>();
                    exams.add(new Exam());
                }
                //第一个为任务
                homeItemExamsList.add(new HomeItemExams(exams, true, null));
                mActivity.showContent();
                if (callback != null) {
                    callback.callBack(null);
                }
            }

            @Override
            public void requestFailure() {

            }
        }, null);
    }

    /**
     * 初学乍到成就
     */
    public void getNoviciateAchieve() {
        StudentApi.getNoviciateAchieve(mActivity, null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                // The response object is ignored; any success shows the help medal.
                mActivity.showHelpMedal();
            }

            @Override
            public void requestFailure() {

            }
        }, TrialPromotionActivity.class.getSimpleName());
    }
}
