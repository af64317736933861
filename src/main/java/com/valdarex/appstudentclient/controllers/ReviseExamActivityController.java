/*
 * Runs a revise (correction) task screen: it picks a task type from the activity's exam, shows a
 * start or confirmation dialog, and fetches every page of the task's questions meanwhile. Once all
 * pages are merged, it rebuilds each question's saved revise state and unlocks the dialog.
 * submitExam later reloads the cached questions, submits them, uploads photos and opens the result
 * screen; for type 0 it first records the task as finished through finishedTask. showDialog and
 * the fetch callbacks read examType, so setExamType is expected to run before showDialog; left at
 * its default 0, the start-dialog path is taken.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.KillQuestionActivity;
import com.valdarex.appstudentclient.activitys.ReviewActivity;
import com.valdarex.appstudentclient.activitys.ReviseExamActivity;
import com.valdarex.appstudentclient.activitys.ReviseResultActivity;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.StartExamDialog;
import com.valdarex.appstudentclient.api.BaseApi;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.MyImageLoader;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ReviseExamActivity业务处理类
 */
public class ReviseExamActivityController {
    /**
     * Page to request next, starting at 1; page 1 replaces the activity's question list and later
     * pages append to it, and the fetch callback increments it while the server reports more
     * pages.
     */
    public int pageNo = 1;
    private ReviseExamActivity mActivity;
    /**
     * Set by setExamType from the exam's ids; it picks the dialog built in showDialog and which of
     * the two dialogs the fetch callbacks update.
     */
    public int examType;//0 开启任务类型 1 普通任务类型 2 有错题数的任务类型 3 本周新增错题类型
    private AppContext mAppContext;
    public ImageLoader imageLoader;
    /**
     * Image server base passed with maxWidth to MyImageLoader.downLoadImages when prefetching
     * image answers of subjective questions.
     */
    final String serverUrl;
    private final int maxWidth;
    /**
     * Dialog for types 1 to 3; the fetch callbacks call it to reveal its buttons, so it must exist
     * before a response is handled.
     */
    AlertDialogFragment dialog;
    private StartExamDialog startExamDialog;

    public ReviseExamActivityController(ReviseExamActivity mActivity) {
        this.mActivity = mActivity;
        mAppContext = (AppContext) mActivity.getApplication();
        imageLoader = mAppContext.getImageLoader();
        serverUrl = BaseApi.getImgServerAddress();
        maxWidth = Utils.getGoalWidth(100, mActivity);
    }

    /**
     * 开启任务对话框
     */
    public void showStartDialog() {
        // The dialog opens first and the fetch callback later hides its loading layout and shows
        // the start view.
        startExamDialog = new StartExamDialog();
        startExamDialog.show(mActivity.getFragmentManager(), "StartExamDialog");
        getQuestionsByExam(mActivity.mExam);
    }

    /**
     * 普通任务类型 有错题数的任务类型 本周新增错题类型对话框
     */
    public void showDialog() {
        if (examType == 0) {
            showStartDialog();
        } else {
            // The request is started before the dialog is built; its callbacks read the dialog
            // field, which this method assigns on the next line.
            getQuestionsByExam(mActivity.mExam);
            dialog = new AlertDialogFragment();
            dialog.setDialogDelVisibilityValue(View.INVISIBLE);
            if (examType == 1) {
                // No killed questions yet uses the "start" wording; otherwise the remaining count
                // is all minus killed, e.g. 10 total and 4 killed shows 还有6题未订正.
                if (mActivity.mExam.getKilledQuestionNum() < 1) {
                    dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, " 你开启了一项自主订正任务");
                    dialog.setTailInfo("回顾错题", "立即订正");
                    dialog.setContentInfo(mActivity.mExam.getExamName(), "总计" + mActivity.mExam.getAllQuestionNum() + "题", "");
                } else {
                    dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "继续这项自主订正任务吗？");
                    dialog.setTailInfo("回顾错题", "继续订正");
                    dialog.setContentInfo(mActivity.mExam.getExamName(), "总计" + mActivity.mExam.getAllQuestionNum() + "题", "还有" + (mActivity.mExam.getAllQuestionNum() - mActivity.mExam.getKilledQuestionNum()) + "题未订正");
                }
            } else if (examType == 2) {
                dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, " 你开启了一项自主订正任务");
                // Type 2 reports the wrong-question count as the total instead of the full
                // question count.
                dialog.setContentInfo(mActivity.mExam.getExamName(), "总计" + mActivity.mExam.getWrongNum() + "题", "");
                dialog.setTailInfo("回顾错题", "立即订正");
            } else if (examType == 3) {
                dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, " 你开启了一项自主订正任务");
                dialog.setContentInfo("本周新增错题", "总计" + mActivity.mExam.getAllQuestionNum() + "题", "");
                dialog.setTailInfo("回顾错题", "立即订正");
            }
            // Review button: hands the fetched list to ReviewActivity; the buttons are only shown
            // after every page has loaded, so the list is complete here.
            dialog.setOnNegativeListener(new AlertDialogFragment.OnNegativeListener() {
                @Override
                public void onNegative() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("questions", mActivity.questions);
                    dialog.dismiss();
                    BaseController.jump2Activity(mActivity, ReviewActivity.class, bundle, true);
                }
            });
            // Start button: caches exam and questions in LocalData, which submitExam later reloads
            // before submitting.
            dialog.setOnPositiveListener(new AlertDialogFragment.OnPositiveListener() {
                @Override
                public void onPositive() {
                    LocalData.setExamCache(mActivity.mExam);
                    LocalData.setQuestionsCache(mActivity.questions);
                    mActivity.setDefaultView();
                    mActivity.showReviseExamGuide();
                    dialog.dismiss();
                }
            });
            // Close button ends the activity; it is revealed both after loading and on a failed
            // fetch so the user can always leave.
            dialog.setOnDelDialogListener(new AlertDialogFragment.OnDelDialogListener() {
                @Override
                public void onDel() {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            // Not cancelable and in loading state, so the user can only act once the fetch
            // callback calls showTailNavigate or showDialogDel.
            dialog.setDialogCancelable(false);
            dialog.setTailFlag(AlertDialogFragment.TAIL_FLAG_LOADING);
            dialog.show(mActivity.getFragmentManager(), "AlertDialogFragment");
        }
    }

    /**
     * 根据考试信息获取题目列表
     */
    public void getQuestionsByExam(Exam exam) {
        // Same three cases as setExamType: a task id fetches by its included exam ids with type 1
        // and answers hidden; an exam id fetches that exam with no other filters; otherwise it
        // fetches this week's questions for the subject.
        if (exam.getId() > 0) {
            getQuestionInfosOfReviseTask(exam.getIncludeExamId(), 1, null, null, true);
        } else if (exam.getExamId() > 0) {
            getQuestionInfosOfReviseTask(exam.getExamId() + "", null, null, null, null);
        } else {
            getQuestionInfosOfReviseTask(null, null, exam.getSubjectId(), true, true);
        }
    }

    /**
     * 获取订正任务的题目数据，有下一页时继续获取
     *
     * @param includeExamIds 考试id
     * @param type           任务类型
     * @param subjectId      科目id
     * @param thisWeek       是否只取本周
     * @param isHideAnswer   是否隐藏答案
     */
    public void
    getQuestionInfosOfReviseTask(String includeExamIds, Integer type, Long subjectId, Boolean thisWeek, Boolean isHideAnswer) {
        // Requests page pageNo; the success handler either recurses for the next page or, after
        // the last page, post-processes the whole list.
        ExamApi.getQuestionInfosOfReviseTask(includeExamIds, type, subjectId, thisWeek, pageNo, isHideAnswer, mActivity, mActivity.getClass().getSimpleName(), null, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                QuestionPagerBean questionPagerBean = (QuestionPagerBean) object;
                // An empty first page means there is nothing to revise: it toasts, goes back to
                // KillQuestionActivity and stops paging.
                if (pageNo == 1) {
                    mActivity.questions = questionPagerBean.getList();
                    if (mActivity.questions == null || mActivity.questions.size() == 0) {
                        ToastUtils.ShowToastMessage(mActivity, "老师没有上传题干，不需要订正");
                        BaseController.backJump2Activity(mActivity, KillQuestionActivity.class, true);
                        return;
                    }
                } else {
                    mActivity.questions.addAll(questionPagerBean.getList());
                }
                // Pages are fetched one after another by calling this method again with the same
                // filters and the incremented pageNo.
                if (questionPagerBean.isHasNextPage()) {
                    pageNo++;
                    getQuestionInfosOfReviseTask(includeExamIds, type, subjectId, thisWeek, isHideAnswer);
                } else {
                    // The filter check runs once all pages are merged, so it compares the full
                    // list's size with the expected total.
                    filterNoContentQuestion(mActivity.questions, mActivity.mExam);
                    for (int i = 0; i < mActivity.questions.size(); i++) {
                        Question question = mActivity.questions.get(i);
                        // Index is the position in the merged list across all pages.
                        question.setQuestionIndex(i);
                        if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
                            String reviseAnswer = question.getReviseAnswer();
                            if (!StringUtils.isEmpty(reviseAnswer)) {
                                // Status 2 marks a question already answered in an earlier revise,
                                // and mAnswers restores its selections.
                                question.setStatus(2);
                                List<String> mAnswer = new ArrayList<>();
                                // 题型2的答案按字符拆分
                                if (Constants.QUESTION_TYPE_MULTIPLE == question.getQuestionType()) {
                                    // Example: "ABD" becomes A, B and D; other objective types
                                    // keep the whole string as one entry.
                                    for (int j = 0; j < reviseAnswer.length(); j++) {
                                        mAnswer.add(String.valueOf(reviseAnswer.charAt(j)));
                                    }
                                } else {
                                    mAnswer.add(reviseAnswer);
                                }
                                question.setmAnswers(mAnswer);
                            }
                            // Only filled when the server sent no result: "1" when the stored
                            // answer exactly equals the key (e.g. "ABD" vs "ABD"), else "0",
                            // including when nothing was answered.
                            if (StringUtils.isEmpty(question.getReviseIsRight())) {
                                if (!StringUtils.isEmpty(reviseAnswer) && reviseAnswer.equals(question.getAnswer())) {
                                    question.setReviseIsRight("1");
                                } else {
                                    question.setReviseIsRight("0");
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(question.getReviseAnswerImg())) {
                                // Image answers are stored comma-separated, the format
                                // ReviseOneQuestionActivityController writes.
                                List<String> mAnswer = new ArrayList<>(Arrays.asList(question.getReviseAnswerImg().split(",")));
                                question.setStatus(2);
                                question.setmAnswers(mAnswer);
                                if (StringUtils.isEmpty(question.getReviseIsRight())) {
                                    // "2" is the result value that the single-question upload also
                                    // stores for subjective answers.
                                    question.setReviseIsRight("2");
                                }
                                //下载自主订正答案图片
                                MyImageLoader.downLoadImages(imageLoader, mAnswer, maxWidth, serverUrl);
                            } else {
                                // Without an image answer the result is set to "0" regardless of
                                // what the server sent.
                                question.setReviseIsRight("0");
                            }
                        }
                    }
                    if (examType == 0) {
                        startExamDialog.setLoadingLayoutVisibility(View.GONE);
                        startExamDialog.setStartTastVisibility(View.VISIBLE);
                        // The start dialog's close control stays hidden while the novice guide is
                        // active.
                        if (!NoviceGuideConfigs.isNoviceGuide) {
                            startExamDialog.showDialogClose();
                        }
                    } else {
                        dialog.showTailNavigate();
                        dialog.showDialogDel();
                    }
                }
            }

            @Override
            public void requestFailure() {
                // On failure only the close control is revealed; the action buttons stay in
                // loading state.
                ToastUtils.ShowToastMessage(mActivity, "获取数据异常");
                if (examType == 0) {
                    startExamDialog.showDialogClose();
                } else {
                    dialog.showDialogDel();
                }
            }
        });
    }

    /**
     * 提示已过滤掉的没有题干的题目数
     */
    private void filterNoContentQuestion(ArrayList<Question> questions, Exam mExam) {
        // Nothing is removed here; it only compares the fetched count with the expected total and
        // toasts the difference. Task and subject types compare against getQuestionCount,
        // single-exam types against getAllQuestionNum.
        if (mExam.getId() > 0) {
            if (questions.size() < mExam.getQuestionCount()) {
                ToastUtils.ShowToastMessage(mAppContext, "该订正中包含" + (mExam.getQuestionCount() - questions.size()) + "题无题干， 已帮你自动过滤");
            }
        } else if (mExam.getExamId() > 0) {
            if (questions.size() < Integer.valueOf(mExam.getAllQuestionNum())) {
                ToastUtils.ShowToastMessage(mAppContext, "该订正中包含" + (Integer.valueOf(mExam.getAllQuestionNum()) - questions.size()) + "题无题干， 已帮你自动过滤");
            }
        } else {
            if (questions.size() < mExam.getQuestionCount()) {
                ToastUtils.ShowToastMessage(mAppContext, "该订正中包含" + (mExam.getQuestionCount() - questions.size()) + "题无题干， 已帮你自动过滤");
            }
        }
    }

    /**
     * 上传题目答案（包括对错）
     */
    public void uploadQuestionAnswers() {
        // When offline it only logs, with no toast, so the caller gets no visible feedback.
        if (!Utils.isNetAvailable(mActivity)) {
            LogUtils.print("当前网络不可用");
        } else {
            CommonController.uploadQuestionAnswers(mActivity, true, null, null, null);
        }
    }

    /**
     * 完成练习
     */
    public void finishedTask(final ProgressDialog dialog) {
        // Offline: closes the caller's progress dialog and toasts. Online: records the task as
        // finished and passes the server's reply as studentIndex to the result screen, which also
        // gets the exam and questions.
        if (!Utils.isNetAvailable(mActivity)) {
            LogUtils.print("当前网络不可用");
            dialog.dismiss();
            ToastUtils.ShowToastMessage(mActivity, R.string.net_work_error);
        } else {
            ExamApi.saveOrUpdateReviseTask(mActivity.mExam.getId(), 1, mActivity.mExam.getIncludeExamId(), mActivity, "", dialog, new HttpRequestCallBackInterface() {
                @Override
                public void requestSuccess(Object object) {
                    String studentIndex = object.toString();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exam", mActivity.mExam);
                    bundle.putSerializable("questions", mActivity.questions);
                    bundle.putString("studentIndex", studentIndex);
                    dialog.dismiss();
                    BaseController.jump2Activity(mActivity, ReviseResultActivity.class, bundle, true);
                }

                @Override
                public void requestFailure() {

                }
            });
        }
    }

    /**
     * 设置不同执行任务类型
     */
    public void setExamType() {
        // Example: no task id, exam id 5 and an empty wrong count gives type 1; a non-empty wrong
        // count gives 2; no ids at all gives 3.
        if (mActivity.mExam.getId() > 0) {
            examType = 0;
        } else {
            if (mActivity.mExam.getExamId() > 0) {
                if (StringUtils.isEmpty(mActivity.mExam.getWrongNum())) {
                    examType = 1;
                } else {
                    examType = 2;
                }
            } else {
                examType = 3;
            }
        }
    }

    /**
     * 提交试卷
     */
    public void submitExam() {
        if (!Utils.isNetAvailable(mActivity)) {
            ToastUtils.ShowToastMessage(mActivity, R.string.net_work_error);
        } else {
            // The progress dialog is passed through the chain and is dismissed either here on the
            // direct path or inside finishedTask for type 0.
            final ProgressDialog progressDialog = ProgressDialog.show(mActivity, "", "提交答案中...");
            // Reloads the list that the start button cached, so the answers submitted are the ones
            // stored in LocalData.
            mActivity.questions = LocalData.getQuestionsCache();
            CommonController.submitExam(mActivity, new CallBackInterface() {
                @Override
                public void callBack(Object object) {
                    // Photos are uploaded only after the answers were submitted, and the result
                    // screen opens only after the upload callback.
                    UploadUtils.uploadPhoto(mActivity, 1, new CallBackInterface() {
                        @Override
                        public void callBack(Object object) {
                            if (examType == 0) {
                                finishedTask(progressDialog);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("exam", mActivity.mExam);
                                bundle.putSerializable("questions", mActivity.questions);
                                progressDialog.dismiss();
                                BaseController.jump2Activity(mActivity, ReviseResultActivity.class, bundle, true);
                            }
                        }
                    });
                }
            }, progressDialog);
        }

    }
}
