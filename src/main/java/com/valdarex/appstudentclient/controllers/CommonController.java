/*
 * Runs the start-up checks that come before opening a screen, and uploads or submits a student's
 * cached task answers. jump2Activity chains four asynchronous steps through CallBackInterface:
 * location upload, print-cart question counts, unfinished PK craft, then unfinished task. Each
 * step passes control on only by invoking its callback, so a step that redirects to another screen
 * ends the chain, and so does one whose failure handler is empty. The steps share state through
 * LocalData's static caches (exam, questions, answers, craft response, craft ids), which they
 * read, refresh or clear. submitExam turns cached questions into answer beans and hands them to
 * uploadQuestionAnswers, which also handles batched uploads that are sent once they reach a size
 * threshold.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.DoPKExerciseActivity;
import com.valdarex.appstudentclient.activitys.HomeActivity;
import com.valdarex.appstudentclient.activitys.ReviseExamActivity;
import com.valdarex.appstudentclient.api.DownloadCartApi;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.JsonUtils;
import com.valdarex.appstudentclient.utils.LocationUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 闯关辅助类
 */
public class CommonController {

    /**
     * Default answer count at which a limited upload in uploadQuestionAnswers is sent; it is used
     * whenever uploadLimit is null.
     */
    private static final int UPLOAD_ANSWER_SIZE = 5;

    /**
     * 跳转页面
     * @param activity
     * @param dialog
     * @param otherActivity
     * @param bundle
     * 1、查询打印购物车中的题目数量
     * 2、查看本地是否存在未看的闯关结果
     * 3、查看本地是否存在未做完的任务
     * 4、跳转到指定页面
     */
    public static void jump2Activity(final Activity activity, final Dialog dialog, Class otherActivity, final Bundle bundle){
        // A null target falls back to HomeActivity.
        final Class otherActivity2 = otherActivity==null? HomeActivity.class:otherActivity;
        final AppContext appContext = AppContext.getInstance(activity);
        // The craft-result query timer is started before any check, so it starts no matter how the
        // checks below end.
        appContext.startQueryCraftResultsTimer();
        // The steps run in this order: location, print-cart count, unfinished craft, unfinished
        // task; each nested callback runs only when the previous step calls back.
        sendLocationInfo(activity, dialog, new CallBackInterface(){
            @Override
            public void callBack(Object result) {
                getQuestionCountOfPrintCart(activity, dialog, new CallBackInterface(){
                    @Override
                    public void callBack(Object result) {
                        checkLocalCraftResults(activity, dialog, new CallBackInterface(){
                            @Override
                            public void callBack(Object result) {
                                checkLocalTask(activity, dialog, new CallBackInterface(){
                                    @Override
                                    public void callBack(Object result) {
                                        // Reached only when neither the cached craft nor the
                                        // cached task redirected the user.
                                        BaseController.jump2Activity(activity, otherActivity2, bundle,true);
                                    }});
                                // Runs as soon as checkLocalTask has been started, not when it
                                // finishes, since that check may still be waiting on the server;
                                // when the craft check redirects to the PK screen this line is
                                // never reached.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }});
                    }});
            }});
    }

    /**
     * 上传学生位置信息
     * 1、采集位置信息
     * @param activity
     */
    public static void sendLocationInfo(final Activity activity, final Dialog dialog, final CallBackInterface callBackInterface){
        LocationUtils.getCurrentLocation(activity, dialog, callBackInterface);
    }

    /**
     * 获取打印购物车中题目数量
     * @param activity
     */
    public static void getQuestionCountOfPrintCart(final Activity activity, final Dialog dialog, final CallBackInterface callBack){
        // On success the per-subject counts are stored in LocalData and only then does the chain
        // continue.
        DownloadCartApi.getQuestionCountOfPrintCart(null, (BaseActivity) activity, "", dialog,
            new HttpRequestCallBackInterface() {
                @Override
                public void requestSuccess(Object result) {
                    List<Subject> subjectList = (List<Subject>) result;
                    AppContext.getInstance(activity);
                    LocalData.setBaseSubjectCounts(subjectList);
                    if (callBack != null) {
                        callBack.callBack(null);
                    }
                }
                // The failure handler does not call callBack, so jump2Activity's chain does not go
                // further from here.
                @Override
                public void requestFailure() {
                }
            });
    }

    /**
     * 查看本地是否存在未做完的任务
     * @param activity
     */
    public static void checkLocalTask(final Activity activity, final Dialog dialog, final CallBackInterface callBack){
        // The photo upload is started first and does not depend on the outcome of the task check.
        UploadUtils.uploadPhoto(activity, 1);
        AppContext.getInstance(activity);
        final Exam exam = LocalData.getExamCache();
        // With no cached exam there is nothing to resume, so the chain continues at once.
        if (exam == null) {
            callBack.callBack(null);
        } else {
            final long taskId = exam.getId();//任务id
            // A positive id goes to the server for an expiry check; otherwise the cached answers
            // are uploaded with a null dealType (see uploadQuestionAnswers).
            if (taskId > 0) {
                ExamApi.isExpiredTask(taskId, exam.getProduceLimitTime(), (BaseActivity) activity, "", null,
                    new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object result) {
                        // The map is expected to carry a Boolean isExpired and, when the task is
                        // not expired, a leftTime; a null map drops the exam cache and continues.
                        Map<String, Object> resultMap = (Map<String, Object>)result;// 结果map
                        if (resultMap == null) {
                            LocalData.cleanExamCache();
                            if (callBack != null) {
                                callBack.callBack(null);
                            }
                        } else if ((Boolean)resultMap.get("isExpired")) {// 任务过期
                            // An expired task is submitted with what was answered and then
                            // reported with dealType 1 (submit handling); neither call is awaited
                            // before continuing.
                            submitExam(activity, null, null);
                            saveOrUpdateReviseTask(activity, taskId, 1, exam.getIncludeExamId());
                            if (callBack != null) {
                                callBack.callBack(null);
                            }
                        } else {// 跳转至习题测验页面
                            // leftTime is parsed from its string form (for example 600 becomes
                            // 600L) and stored as the exam's time-count value. The chain ends
                            // here, because the user is sent back into the task with isOldTask
                            // set.
                            exam.setMyTimeCountValue(Long.parseLong(resultMap.get("leftTime").toString()));
                            LocalData.setExamCache(exam);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isOldTask", true);
                            BaseController.jump2Activity(activity, ReviseExamActivity.class, bundle, true);
                        }
                    }

                    @Override
                    public void requestFailure() {
                    }
                });
            } else {
                // The upload is not awaited; the chain continues while it is still in flight.
                uploadQuestionAnswers(activity, false, null, null, null);
                callBack.callBack(null);
            }

        }
    }

    /**
     * 查看本地是否存在未看的闯关结果
     * @param activity
     */
    public static void checkLocalCraftResults(final Activity activity, final Dialog dialog, final CallBackInterface callBack){
        final AppContext appContext = AppContext.getInstance(activity);
        // A cached craft response is checked with the server before the chain continues.
        final GetCraftResponseBean getCraftResponseBean = LocalData.getGetCraftResponseBeanCache();
        if (getCraftResponseBean != null) {
            StudentApi.isOverCraft(getCraftResponseBean.getCraftId(), (BaseActivity)activity, dialog,
                new HttpRequestCallBackInterface(){
                    @Override
                    public void requestSuccess(Object result) {
                        Map<String, Object> resultMap = (Map<String, Object>)result;
                        // A null result drops the craft cache and continues.
                        if (resultMap == null) {
                            LocalData.cleanCraftCache();
                            if (callBack != null) {
                                callBack.callBack(null);
                            }
                        } else if ((Boolean)resultMap.get("isOver")) {// 闯关是否已经结束
                            // A finished craft is removed from the cache, its id is added to
                            // LocalData's craft ids and the result timer is restarted.
                            // DoPKExerciseActivityController takes the same steps when no result
                            // is ready yet.
                            LocalData.cleanCraftCache();
                            LocalData.addCraftId(getCraftResponseBean.getCraftId());
                            appContext.startQueryCraftResultsTimer();
                            if (callBack != null) {
                                callBack.callBack(null);
                            }
                        } else {// 跳转至PK闯关页面
                            // Otherwise the remaining time from leftTime is stored and the user is
                            // sent back into the PK screen with isOldCraft set; the chain ends
                            // here.
                            getCraftResponseBean.setCraftTimeS(Long.parseLong(resultMap.get("leftTime").toString()));
                            LocalData.setGetCraftResponseBeanCache(getCraftResponseBean);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isOldCraft", true);
                            BaseController.jump2Activity(activity, DoPKExerciseActivity.class, bundle, true);
                        }
                    }

                    @Override
                    public void requestFailure() {
                    }}
                , null);
        } else {
            if (callBack != null) {
                callBack.callBack(null);
            }
        }
    }

    /**
     * 上传答题信息到服务端
     * @param haveUploadLimit 是否需要判断上传限制
     * @param uploadLimit 答案信息达到某个数量（haveUploadLimit为true才生效）就上传
     */
    public static void uploadQuestionAnswers(final Activity activity, boolean haveUploadLimit, Integer uploadLimit, final CallBackInterface callBack, final ProgressDialog dialog) {
        AppContext appContext = (AppContext) activity.getApplication();
        final HashSet<UploadAnswerBean> answerBeans = LocalData.getQuestionAnswersCache();
        // Example: with haveUploadLimit true and uploadLimit null the threshold is 5, so 3 cached
        // answers skip the request while 5 or more are sent.
        Integer uploadLimit2 = uploadLimit == null? UPLOAD_ANSWER_SIZE: uploadLimit;
        // Below the threshold the callback still runs, so callers carry on as if the upload had
        // happened.
        if (haveUploadLimit && (answerBeans == null || answerBeans.size() < uploadLimit2)) {
            if (callBack != null) {
                callBack.callBack(null);
            }
        } else {
            StringBuffer stringBuffer = null;//题目id集合(逗号分隔)
            Integer dealType = null;//任务处理类型(默认：null:0-缓存处理，1-提交处理，2-退出处理)
            // Only an unlimited upload, as used for final submission, also sends the question ids
            // and a deal type, and it clears the exam cache on success.
            if (!haveUploadLimit) {
                List<Question> questions = LocalData.getQuestionsCache();
                if (questions != null && questions.size()>0) {
                    stringBuffer = new StringBuffer();
                    for (Question question : questions) {
                        stringBuffer.append(","+question.getQuestionId());
                    }
                    // Drops the leading comma: ids 12, 34, 56 build ",12,34,56", which becomes
                    // "12,34,56".
                    stringBuffer.delete(0, 1);
                    Exam exam = LocalData.getExamCache();
                    // A positive exam id sends dealType 1 (submit handling); otherwise null is
                    // sent, which the codes above treat as cache handling.
                    if (exam.getId() > 0) {
                    	dealType = 1;
                    } else {
                    	dealType = null;
                    }
                }
            }
            ExamApi.addMyReviseInfoForQuestions(JsonUtils.toJson(answerBeans), stringBuffer == null? null: stringBuffer.toString(), dealType,
                (BaseActivity)activity, "", dialog, new HttpRequestCallBackInterface(){
                    @Override
                    public void requestSuccess(Object result) {
                        // The cache is reloaded and only the beans that were sent are removed, so
                        // answers cached while the request was in flight stay for the next upload.
                        HashSet<UploadAnswerBean> nowAnswers = LocalData.getQuestionAnswersCache();
                        if (nowAnswers != null) {
                            nowAnswers.removeAll(answerBeans);
                        }
                        LocalData.setQuestionAnswersCache(nowAnswers);
                        if (!haveUploadLimit) {
                            LocalData.cleanExamCache();
                        }
                        if (callBack != null) {
                            callBack.callBack(null);
                        }
                    }

                    @Override
                    public void requestFailure() {
                    }
                });
        }
    }

    /**
     * 提交
     * @param activity
     */
    public static void submitExam(Activity activity, CallBackInterface callBack, ProgressDialog dialog){
        AppContext appContext = (AppContext) activity.getApplication();
        ArrayList<Question> questions = LocalData.getQuestionsCache();
        // With no cached questions only the exam cache is cleared; nothing is uploaded and
        // callBack is not called.
        if (questions == null) {
            LocalData.cleanExamCache();
        } else {
            HashSet<UploadAnswerBean> answerBeans = LocalData.getQuestionAnswersCache();
            if (answerBeans == null) {
                answerBeans = new HashSet<UploadAnswerBean>();
            }
            for (Question question : questions) {
                // Only questions with status below 2 get a bean built from their revise fields,
                // with spend time 0; answers already in the cache are kept alongside them.
                if (question.getStatus() < 2) {
                    UploadAnswerBean uploadAnswerBean = new UploadAnswerBean();
                    uploadAnswerBean.setQuestionId(question.getQuestionId());
                    uploadAnswerBean.setReviseAnswer(question.getReviseAnswer());
                    uploadAnswerBean.setReviseAnswerImg(question.getReviseAnswerImg());
                    uploadAnswerBean.setReviseSpendTime(0l);
                    uploadAnswerBean.setReviseIsRight(question.getReviseIsRight());
                    answerBeans.add(uploadAnswerBean);
                }
            }
            LocalData.setQuestionAnswersCache(answerBeans);
            // The unlimited upload sends every cached answer and clears the exam cache when it
            // succeeds.
            uploadQuestionAnswers(activity, false, null, callBack, dialog);
        }
    }

    /**
     * 添加或更新任务信息
     * @param activity
     * @param taskId
     * @param dealType 0-缓存处理，1-提交处理，2-退出处理
     * @param examIds
     */
    public static void saveOrUpdateReviseTask(Activity activity, long taskId, int dealType, String examIds) {
        // Both handlers are empty, so the reply is neither awaited nor checked.
        ExamApi.saveOrUpdateReviseTask(taskId, dealType, examIds, (BaseActivity)activity, "", null,
            new HttpRequestCallBackInterface(){
                @Override
                public void requestSuccess(Object result) {
                }
                @Override
                public void requestFailure() {
                }
            });
    }
}
