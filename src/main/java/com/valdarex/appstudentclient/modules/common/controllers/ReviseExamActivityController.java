/*
 * Drives a revise-exam screen. It loads the question list through one of two FamilyApi requests
 * and prepares each question's index, status, answer list and correctness flag. It records each
 * edit as a pending UploadAnswerBean, and on submit it uploads the answers and posts plan
 * statistics before finishing the activity. The public sLearPlanDetail and subjectPlan fields must
 * be assigned before getQuestionContent or any upload, since the requests read them directly.
 * Pending answers live in the answerBeans set, which updateQuestion, uploadQuestionAnswers,
 * submitExam and uploadHomework all share. In homework mode nothing is uploaded here: submitExam
 * hands off to the activity and uploadHomework passes the set to a HomeworkPresenter.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkPresenter;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Class: ReviseExamActivityController 练习作业的事务处理
 */
public class ReviseExamActivityController {

    /**
     * Threshold for the batch upload in updateQuestion: once the pending set holds this many beans
     * or more and no upload is in flight, uploadQuestionAnswers runs with no callback.
     */
    private static final int UPLOAD_ANSWER_SIZE = 3;
    private ReviseExamActivity mActivity;
    /**
     * Read by the load, upload and statistics requests and written by updatePlan, so it must be
     * set before getQuestionContent is called.
     */
    public SLearnPlanDetail sLearPlanDetail;
    public SubjectPlan subjectPlan;
    /**
     * Set to true only for the time a non-homework upload request is running; both the success and
     * the failure callback clear it.
     */
    private boolean isUpdateAnswer = false;
    private Dialog submitDialog;//交卷进度框，保存失败时关闭
    /**
     * Answers not yet confirmed by the server. updateQuestion replaces an entry with
     * remove-then-add, and a successful upload removes only the beans it sent.
     */
    private HashSet<UploadAnswerBean> answerBeans = new HashSet<UploadAnswerBean>();
    /**
     * Set to true by initQuestions when it meets any non-objective question; nothing in this class
     * sets it back to false.
     */
    public boolean isHasSubjectiveQuestion = false;//判断是否包含主观题

    public ReviseExamActivityController(ReviseExamActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void getQuestionContent() {
        // The same dialog is passed to the request and closed by the success callback on both the
        // empty and the non-empty path.
        final Dialog dialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.loading_msg));

        // The timed-task flag picks which endpoint supplies the questions; both branches share the
        // same success handling through initQuestions and initQuestionPager.
        if (mActivity.isTimedTask) {
            //弱点训练
            requestGetJkQuestionContent(dialog);
        } else {
            requestGetExamQuestionContent(dialog);
        }
    }

    private void requestGetExamQuestionContent(final Dialog dialog) {
        FamilyApi.getInstance().requestGetQuestionDetailList(subjectPlan.getSubjectBaseId(), null,
                subjectPlan.getQuestionIds(), null, null, false, mActivity, null, dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        ArrayList<Question> questions = (ArrayList<Question>) object;
                        // An empty or null list means every question lacked content, so the whole
                        // total is reported as filtered and the screen is closed.
                        if (questions == null || questions.size() == 0) {
                            DialogUtils.closeDialog(dialog);
                            ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + subjectPlan.getTotalCount() + "题无题干， 已帮你自动过滤");
                            mActivity.isLeaving = true;
                            mActivity.finish();
                        } else {
                            mActivity.questions = questions;
                            initQuestions(mActivity.questions);
                            // The difference is the count of questions the server dropped, e.g.
                            // totalCount 10 with 8 returned shows a toast reporting 2.
                            if (subjectPlan.getTotalCount() - questions.size() > 0) {
                                ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + (subjectPlan.getTotalCount() - questions.size()) + "题无题干， 已帮你自动过滤");
                            }
                            DialogUtils.closeDialog(dialog);
                            // initQuestions must run before the view is set, because it fills in
                            // each question's index, its status and currentIndex.
                            mActivity.initQuestionPager();
                        }
                    }
                });
    }

    private void requestGetJkQuestionContent(final Dialog dialog) {
        // Same flow as requestGetExamQuestionContent, but the questions are fetched by question
        // ids and plan id instead of by subject base id.
        FamilyApi.getInstance().requestGetQuestionContentList(subjectPlan.getQuestionIds(), 3,
                sLearPlanDetail.getPlanId(), mActivity, null, dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        ArrayList<Question> questions = (ArrayList<Question>) object;
                        if (questions == null || questions.size() == 0) {
                            DialogUtils.closeDialog(dialog);
                            ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + subjectPlan.getTotalCount() + "题无题干， 已帮你自动过滤");
                            // Unlike the exam branch, isLeaving is not set before finishing here.
                            mActivity.finish();
                        } else {
                            mActivity.questions = questions;
                            initQuestions(mActivity.questions);
                            if (subjectPlan.getTotalCount() - questions.size() > 0) {
                                ToastUtils.ShowToastMessage(mActivity, "该试题列表中包含" + (subjectPlan.getTotalCount() - questions.size()) + "题无题干， 已帮你自动过滤");
                            }
                            DialogUtils.closeDialog(dialog);
                            mActivity.initQuestionPager();
                        }
                    }
                });

    }

    /**
     * Walks the list once and writes the results back onto each Question and the activity, so it
     * must run before the pager reads currentIndex. Status values used here are 1 for the
     * unanswered front page, 3 for the answered front page and 2 for other answered questions.
     * Questions that match none of these cases keep their previous status.
     */
    public void initQuestions(List<Question> questions) {
        Question question = null;
        // Only the first unanswered question, objective or subjective, sets currentIndex.
        // If every question is answered, the activity's existing index is kept.
        boolean firstHasQuestionIdNotNull = true;//第一道未作答的题标记
        for (int i = 0; i < questions.size(); i++) {
            question = questions.get(i);
            // Stores the list position on the question; updateQuestion later writes the question
            // back with questions.set at this index.
            question.setQuestionIndex(i);//替代试题索引
            if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
                //客观题:ReviseAnswer有值为已做，无值为未做，ReviseIsRight为空说明未确定对错
                String reviseAnswer = question.getReviseAnswer();
                if (TextUtils.isEmpty(reviseAnswer)) {
                    //ReviseAnswer为空说明该题未做
                    if (firstHasQuestionIdNotNull) {
                        mActivity.currentIndex = i;
                        firstHasQuestionIdNotNull = false;
                        // Status 1 is only set when the front page in homework mode is also the
                        // first unanswered objective question.
                        if (mActivity.isHomework && i == mActivity.frontPageIndex) {
                            //该题未答
                            question.setStatus(1);
                        }
                    }
                } else {
                    //ReviseAnswer不为空说明已做
                    if (mActivity.isHomework && i == mActivity.frontPageIndex)
                        question.setStatus(3);
                    else
                        question.setStatus(2);
                    List<String> mAnswer = new ArrayList<>();
                    // Multiple-choice answers are stored as one string and split into single
                    // characters, e.g. "ACD" becomes ["A","C","D"]. updateQuestion rebuilds the
                    // string by joining them with no separator.
                    if (Constants.QUESTION_TYPE_MULTIPLE == question.getQuestionType().intValue()) {
                        //多选题每个字符为一个单独字符串
                        for (int j = 0; j < reviseAnswer.length(); j++) {
                            mAnswer.add(String.valueOf(reviseAnswer.charAt(j)));
                        }
                    } else {
                        mAnswer.add(reviseAnswer);
                    }
                    question.setmAnswers(mAnswer);
                }

                //确定对错
                if (question.getReviseIsRight() == null) {
                    if (TextUtils.isEmpty(reviseAnswer) || !reviseAnswer.equals(question.getAnswer())) {
                        //ReviseAnswer为空说明该题未作 或 ReviseAnswer不为空且不与答案相同
                        question.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                    } else {
                        question.setReviseIsRight(Constants.REVISE_ANSWER_RIGHT);
                    }
                }

            } else {
                //主观题：ReviseAnswerImg无为未做，ReviseIsRight无则根据前者判断
                isHasSubjectiveQuestion = true;
                if (TextUtils.isEmpty(question.getReviseAnswerImg())) {
                    if (firstHasQuestionIdNotNull) {
                        mActivity.currentIndex = i;
                        firstHasQuestionIdNotNull = false;
                    }
                    // Unlike the objective branch, status 1 is set for the homework front page
                    // even when an earlier question was already unanswered.
                    if (mActivity.isHomework && i == mActivity.frontPageIndex) {
                        question.setStatus(1);
                    }
                    // Outside homework, an unanswered subjective question is marked wrong even if
                    // the server already supplied a verdict.
                    if (!mActivity.isHomework)
                        question.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                } else {
                    // The stored image value is a comma-separated list, e.g. "a.jpg,b.jpg" gives
                    // two answer entries.
                    List<String> mAnswer = new ArrayList<>(Arrays.asList(question.getReviseAnswerImg().split(",")));
                    if (mActivity.isHomework && i == mActivity.frontPageIndex)
                        question.setStatus(3);
                    else
                        question.setStatus(2);
                    question.setmAnswers(mAnswer);
                    if (question.getReviseIsRight() == null) {
                        //即使ReviseIsRight为空也有可能填写过图片
                        question.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                    }
                }

            }

        }

        // These overrides replace the first-unanswered index. A timed task opens one page before
        // frontPageIndex, e.g. 5 gives index 4. Homework opens frontPageIndex itself, and when
        // both flags are set the homework rule runs last and wins.
        if (mActivity.isTimedTask) {
            mActivity.currentIndex = mActivity.frontPageIndex - 1;
        }

        if (mActivity.isHomework) {
            mActivity.currentIndex = mActivity.frontPageIndex;
        }

    }

    /**
     * 上传试题答案（网络请求）
     */
    public void uploadQuestionAnswers(final BaseCallback callBackInterface) {
        //作业不在此上传
        if (mActivity.isHomework) {
            // Returns without invoking the callback, so a caller relying on it never continues in
            // homework mode.
            return;
        }

        // While this flag is set, the periodic upload in updateQuestion is skipped. Both callbacks
        // clear it, so a failed request lets the next threshold upload run.
        isUpdateAnswer = true;
        // The upload works on a snapshot, so beans that updateQuestion adds while the request runs
        // stay pending after removeAll on success.
        final HashSet<UploadAnswerBean> uploadAnswerBeen = new HashSet<>(answerBeans);
        FamilyApi.getInstance().requestSaveQuestionContent(JsonUtils.toJson(uploadAnswerBeen),
                sLearPlanDetail.getTaskType(), sLearPlanDetail.getPlanId(), sLearPlanDetail.getPlanName(),
                subjectPlan.getSubjectBaseId(), mActivity, null, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        answerBeans.removeAll(uploadAnswerBeen);
                        isUpdateAnswer = false;
                        if(callBackInterface != null){
                            callBackInterface.callback(null);
                        }
                    }

                    @Override
                    public void requestFailure(int code) {
                        isUpdateAnswer = false;
                        // A failed save closes the submit dialog and skips the callback, so
                        // submitExam does not reach finishedTask and the activity stays open.
                        DialogUtils.closeDialog(submitDialog);
                    }
                });
    }

    public void submitExam() {
        // Marked as leaving before any upload starts, and the flag is not reset if the submission
        // fails.
        mActivity.isLeaving = true;
        String tips = "交卷中，请稍后...";
        if (mActivity.isHomework) {
            tips = "答案提交中";
        }
        // Kept in the field as well so that a failed save in uploadQuestionAnswers can close it.
        final Dialog dialog = submitDialog = ProgressDialog.show(mActivity, "", tips);
        // The callback receives the uploaded file list, which is cast to OssPolicyListBean entries
        // and used to turn local image names into the uploaded file paths.
        UploadUtils.getInstance().uploadPhoto(mActivity, "answer", 1, new BaseCallback() {
            @Override
            public void callback(Object o) {
                List<OssPolicyListBean> mBeen = (List<OssPolicyListBean>) o;
                for (UploadAnswerBean answerBean : answerBeans) {
                    if (answerBean.getReviseAnswerImg() == null || answerBean.getReviseAnswerImg().isEmpty()) {
                        // A bean without images is skipped, and the remaining beans in the set are
                        // still processed.
                        continue;
                    }
                    List<String> sList = new ArrayList<String>(Arrays.asList(answerBean.getReviseAnswerImg().split(",")));
                    if (mBeen != null) {
                        for (OssPolicyListBean bean : mBeen) {
                            for (String s : sList) {
                                // Each local entry that is a suffix of an uploaded path is
                                // replaced by the full path, e.g. ["x.jpg","y.jpg"] with an upload
                                // at "dir/x.jpg" becomes ["dir/x.jpg","y.jpg"]. indexOf replaces
                                // the first equal entry, and set is not a structural change, so
                                // the for-each iteration continues.
                                if (bean.getFilePath().endsWith(s)) {
                                    sList.set(sList.indexOf(s), bean.getFilePath());
                                }
                            }
                        }
                        if (mActivity.isHomework) {
                            if (!TextUtils.isEmpty(answerBean.getReviseAnswerImg()))
                                answerBean.setReviseAnswerImg(StringUtils.listToString(sList, ","));
                        } else {
                            answerBean.setReviseAnswerImg(StringUtils.listToString(sList, ","));
                        }
                    }
                }

                final ArrayList<Question> questions = mActivity.questions;
                // With no loaded questions only the dialog is closed; no statistics are sent and
                // the activity is not finished here.
                if (questions == null) {
                    DialogUtils.closeDialog(dialog);
                } else {
                    if (mActivity.isHomework) {
                        //作业交由页面上传
                        DialogUtils.closeDialog(dialog);
                        // Homework answers are submitted by the activity in the mode it holds,
                        // after the image paths above have been rewritten.
                        mActivity.submitAnswers(mActivity.submitMode);

                    } else {
                        //汇总未提交的试题答案
                        for (Question question : questions) {
                            // Questions below status 2 have never been recorded by updateQuestion
                            // or initQuestions, so a bean is built for each one from the
                            // question's current fields with zero spend time.
                            if (question.getStatus() < 2) {
                                UploadAnswerBean uploadAnswerBean = new UploadAnswerBean();
                                uploadAnswerBean.setQuestionId(question.getId());
                                uploadAnswerBean.setReviseAnswer(question.getReviseAnswer());
                                uploadAnswerBean.setReviseAnswerImg(question.getReviseAnswerImg());
                                uploadAnswerBean.setReviseSpendTime(0L);
                                uploadAnswerBean.setKnowledgeId(question.getKnowledgeId());
                                // Only a positive id is copied, so a bean for a question without a
                                // server record carries no revise id.
                                if (question.getReviseId() > 0L) {
                                    uploadAnswerBean.setReviseId(question.getReviseId());
                                }
                                if (question.getReviseIsRight() == null) {
                                    uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                                } else {
                                    uploadAnswerBean.setReviseIsRight(question.getReviseIsRight());
                                }
                                answerBeans.add(uploadAnswerBean);

                                // Marking the question as recorded keeps a repeated submit from
                                // adding it twice.
                                question.setStatus(2);

                            }
                        }
                        uploadQuestionAnswers(new BaseCallback() {
                            @Override
                            public void callback(Object object) {
                                // After the final upload, the finished and total counts are both
                                // the full question count, e.g. 12 questions send 12 and 12.
                                finishedTask(dialog, questions.size(), questions.size(), true);
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * Sends the right count and the elapsed time, converted from milliseconds to seconds by
     * dividing by 1000 (e.g. 95000 ms gives 95). The success callback updates the local plan,
     * closes the dialog, routes a kill-question task to its result page and finishes the activity.
     */
    public void finishedTask(final Dialog dialog, final int finishedCount, int totalCount, final boolean isFinishedExam) {
        // Computed before the request so that the value sent and the value passed to updatePlan on
        // success are the same.
        final int rightCount = getPlanRightCount();
        FamilyApi.getInstance().requestStatisPlan(sLearPlanDetail.getPlanId(), sLearPlanDetail.getTaskType(),
                sLearPlanDetail.getWeekOfYear(), mActivity.timeMillis / 1000L, subjectPlan.getSubjectBaseId(), rightCount,
                finishedCount, totalCount, mActivity.timeMillis / 1000L, mActivity, null, dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        updatePlan(rightCount, finishedCount);
                        DialogUtils.closeDialog(dialog);
                        if (isFinishedExam) {
                            if (mActivity.getTaskType() == Constants.TASK_TYPE_KILL_QUESTION) {
                                //跳转结果页
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("questions", mActivity.questions);
                                bundle.putBoolean("hasTask", sLearPlanDetail.hasOtherTask());
                                // The bundle is handed to the activity's helper before routing, so
                                // the result page can read the questions, the other-task flag, the
                                // front page and the subject plan.
                                if (mActivity instanceof BaseActivity) {
                                    bundle.putString("front_page", mActivity.pageNum);
                                }
                                bundle.putSerializable("subjectPlan", mActivity.subjectPlan);
                                mActivity.getHelper().setBundle(bundle);
                                SchemeRouting.routingEnterActivity(mActivity, R.string.scheme, R.string.host_promotion, R.string.path_task_result_redo);
                            } else if (mActivity.isTimedTask) {
                                mActivity.finish();
                            }

                        }
                        // Every successful statistics response ends the screen, whatever the task
                        // type.
                        mActivity.finish();
                    }
                });
    }

    /**
     * Counts questions whose verdict equals REVISE_ANSWER_RIGHT. Every question must carry a
     * non-null verdict, because intValue is called on each one.
     */
    public int getPlanRightCount() {
        int rightCount = 0;
        int sumQuestionCount = mActivity.questions.size();
        for (int i = 0; i < sumQuestionCount; i++) {
            if (Constants.REVISE_ANSWER_RIGHT == mActivity.questions.get(i).getReviseIsRight().intValue()) {
                rightCount++;
            }
        }
        return rightCount;
    }

    /**
     * Only when the activity asks for a refresh are the counts copied onto the shared plan objects
     * and the detail's status recomputed.
     */
    public void updatePlan(int rightCount, int finishedCount) {
        //刷新试卷完成状态
        if (mActivity.needRefresh) {
            //更新subjectPlan和sLearnPlanDetail对象的值
            subjectPlan.setFinishedCount(finishedCount);
            subjectPlan.setRightCount(rightCount);
            sLearPlanDetail.updateStatus();
        }
    }

    /**
     * 更新本地答案(答案更改和图片选择均调用此方法)
     *
     * @param question
     * @param time     答题时长
     */
    public void updateQuestion(final Question question, long time) {
        final ArrayList<Question> questions = mActivity.questions;
        if (questions == null) {
            return;
        }
        UploadAnswerBean uploadAnswerBean = new UploadAnswerBean();
        uploadAnswerBean.setQuestionId(question.getId());
        uploadAnswerBean.setKnowledgeId(question.getKnowledgeId());
        if (BaseController.isObjectiveQuestion(question.getQuestionType())) {
            // Joining with an empty separator reverses the character split done for multiple
            // choice, e.g. ["A","C"] becomes "AC".
            String mAnswer = StringUtils.listToString(question.getmAnswers(), "");
            uploadAnswerBean.setReviseAnswer(mAnswer);
            question.setReviseAnswer(mAnswer);
            if (!mAnswer.equals(question.getAnswer())) {
                if (!mActivity.isHomework) {
                    //非作业逻辑
                    uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                    question.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                } else {
                    // The question's answer was just set to the joined string, so this checks
                    // whether the student cleared every choice.
                    if (TextUtils.isEmpty(question.getReviseAnswer())) {
                        //作业：未作答
                        uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                        question.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                    } else {
                        //作业：作答后 答案错误
                        uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                        question.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                    }
                }
            } else {
                //作业&&非作业：答案正确
                uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_RIGHT);
                question.setReviseIsRight(Constants.REVISE_ANSWER_RIGHT);
            }

            // An objective answer never carries images, so the image field is sent as an empty
            // string.
            uploadAnswerBean.setReviseAnswerImg("");

        } else {
            uploadAnswerBean.setReviseAnswer("");
            uploadAnswerBean.setReviseAnswerImg(StringUtils.listToString(question.getmAnswers(), ","));
            if (mActivity.isHomework) {
                // Removing all images in homework resets the verdict to null, so the block below
                // derives it again as unanswered.
                if (TextUtils.isEmpty(StringUtils.listToString(question.getmAnswers(), ","))) {
                    //做作业时 删除图片 视为未完成作业（该题ReviseIsRight为null）
                    question.setReviseIsRight(null);
                    uploadAnswerBean.setReviseAnswerImg("");
                }
            }
            question.setReviseAnswerImg(uploadAnswerBean.getReviseAnswerImg());

            // An existing verdict is carried over unchanged, e.g. a WRONG set by initQuestions for
            // an unanswered non-homework question stays WRONG after an image is added.
            if (question.getReviseIsRight() != null) {
                uploadAnswerBean.setReviseIsRight(question.getReviseIsRight());
            } else {
                if (TextUtils.isEmpty(uploadAnswerBean.getReviseAnswerImg())) {
                    //主观题无图片，未作
                    if (mActivity.isHomework) {
                        uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                        question.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                    } else {
                        uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                        question.setReviseIsRight(Constants.REVISE_ANSWER_WRONG);
                    }

                } else {
                    //有图片 已作
                    uploadAnswerBean.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                    question.setReviseIsRight(Constants.REVISE_ANSWER_UNKNOW);
                }
            }

        }

        //更新答题时长
        uploadAnswerBean.setReviseSpendTime(uploadAnswerBean.getReviseSpendTime() + time);
        // HashSet.add ignores a new element that equals one already present, so the equal bean is
        // removed first to let the new values replace it.
        answerBeans.remove(uploadAnswerBean);
        answerBeans.add(uploadAnswerBean);
        // Relies on the question index assigned in initQuestions matching the question's position
        // in the list.
        questions.set(question.getQuestionIndex(), question);

        //每次更新本地图片上传路径
        UploadUtils.getInstance().uploadPhoto(mActivity, "answer", 3, new BaseCallback() {
            @Override
            public void callback(Object o) {
                // A null result skips both the path rewriting and the threshold upload for this
                // edit.
                if (o != null) {
                    List<OssPolicyListBean> mBeen = (List<OssPolicyListBean>) o;
                    for (UploadAnswerBean answerBean : answerBeans) {
                        // Same suffix match as in submitExam, applied to every pending bean, not
                        // just the one for this edit.
                        List<String> sList = new ArrayList<String>(Arrays.asList(answerBean.getReviseAnswerImg().split(",")));
                        for (OssPolicyListBean bean : mBeen) {
                            for (String s : sList) {
                                if (bean.getFilePath().endsWith(s)) {
                                    sList.set(sList.indexOf(s), bean.getFilePath());
                                }
                            }
                        }
                        answerBean.setReviseAnswerImg(StringUtils.listToString(sList, ","));
                    }
                    //作答满3道上传一次
                    if (answerBeans.size() >= UPLOAD_ANSWER_SIZE && !isUpdateAnswer) {
                        uploadQuestionAnswers(null);
                    }
                }
            }
        });
    }

    /**
     * Hands the live pending set, not a copy, to the presenter together with the homework item and
     * questions; the presenter's upload decides what happens to those beans.
     */
    public void uploadHomework(int requestType, HomeWorkItem homeWorkItem, ArrayList<Question> questions, ResponseCallback<Object> baseCallback) {
        HomeworkPresenter homeworkPresenter = new HomeworkPresenter();
        homeworkPresenter.mContext = mActivity;
        homeworkPresenter.upload(requestType, answerBeans, homeWorkItem, questions, baseCallback);
    }
}
