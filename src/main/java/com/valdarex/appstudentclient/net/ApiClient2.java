/*
 * Gives the screens several names for the inherited FamilyApi requests. Each method forwards its
 * arguments, in the same order, to exactly one FamilyApi call, and several methods are aliases of
 * the same request. The class keeps no state beyond one shared instance, created on first use. So
 * callers can use any alias without any difference in the request that is sent.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 学习数据接口（同 FamilyApi，以下为各页面使用的名称）
 */
public class ApiClient2 extends FamilyApi {
    private static ApiClient2 instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ApiClient2 getInstance() {
        if (instance == null) instance = new ApiClient2();
        return instance;
    }

    /** 按题目 id 取题目详情 */
    public void getQuestions(Integer subjectBaseId, Long examId, String examQuestionIds, String jkQuestionIds, Integer queryFlag,
                             Boolean isFromTag, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        // examQuestionIds and jkQuestionIds are passed through as given, as strings. Any joining
        // of several ids is left to the caller.
        requestGetQuestionDetailList(subjectBaseId, examId, examQuestionIds, jkQuestionIds, queryFlag, isFromTag, context, tag, dialog, callBack);
    }

    /**
     * Identical to getQuestions: the same parameters go to the same requestGetQuestionDetailList
     * call.
     */
    public void getQuestionsByIds(Integer subjectBaseId, Long examId, String examQuestionIds, String jkQuestionIds, Integer queryFlag,
                                  Boolean isFromTag, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        requestGetQuestionDetailList(subjectBaseId, examId, examQuestionIds, jkQuestionIds, queryFlag, isFromTag, context, tag, dialog, callBack);
    }

    /**
     * A third alias of getQuestions, with the same arguments and the same call.
     */
    public void requestQuestions(Integer subjectBaseId, Long examId, String examQuestionIds, String jkQuestionIds, Integer queryFlag,
                                 Boolean isFromTag, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        requestGetQuestionDetailList(subjectBaseId, examId, examQuestionIds, jkQuestionIds, queryFlag, isFromTag, context, tag, dialog, callBack);
    }

    /** 一次考试的错题 */
    public void getWrongQuestionsByExam(long studentId, Long examId, Long paperId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        // The student id is narrowed from long to int here. Values above 2147483647 wrap, so
        // 2147483648 would be sent as -2147483648. examId and paperId stay boxed, so null is
        // passed through.
        requestGetExamResult((int) studentId, examId, paperId, context, tag, dialog, callback);
    }

    /** 学习计划 */
    public void getSlearnPlans(String subjectBaseId, Long planId, int isSearchAll, Integer taskType, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        // subjectBaseId is a String here, unlike the Integer used by most other methods in this
        // class.
        requestQueryPlan(subjectBaseId, planId, isSearchAll, taskType, context, tag, dialog, callback);
    }

    /**
     * Alias of getSlearnPlans: the same arguments go to requestQueryPlan.
     */
    public void requestLearnPlans(String subjectBaseId, Long planId, int isSearchAll, Integer taskType, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        requestQueryPlan(subjectBaseId, planId, isSearchAll, taskType, context, tag, dialog, callback);
    }

    /** 错题按考试、按标签分组 */
    public void getExamsAndTags(Long notebookId, String subjectIds, Integer subjectBaseId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        requestGetClassifiedNoteBookQuestions(notebookId, subjectIds, subjectBaseId, context, tag, dialog, callBack);
    }

    /** 考试报告列表 */
    public void requestExamReports(Integer examType, Integer subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callBack, String tag) {
        requestGetStudentExamList(examType, subjectBaseId, context, dialog, callBack, tag);
    }

    /**
     * Takes no tag argument, unlike most methods here. The four Integer and Long values pass
     * through unchanged to requestSLearnPlanHonorInfo.
     */
    public void getHonorInfo(Long planId, Integer taskType, Integer subjectBaseId, Integer flag, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        requestSLearnPlanHonorInfo(planId, taskType, subjectBaseId, flag, context, dialog, callback);
    }

    /**
     * planId is boxed while taskType, subjectBaseId and modeType are primitives. So only planId
     * can be null; the others always carry a value.
     */
    public void getQuestionsByMode(Long planId, int taskType, int subjectBaseId, int modeType, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        requestLearnPlanQuestion(planId, taskType, subjectBaseId, modeType, context, dialog, callback);
    }

    /**
     * Same plan keys as getQuestionsByMode but without modeType. The request goes to
     * requestGetShortModeErrorQuestionNum.
     */
    public void getQuestionCount(Long planId, int taskType, int subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        requestGetShortModeErrorQuestionNum(planId, taskType, subjectBaseId, context, dialog, callback);
    }

    /**
     * The tag comes last here, after the callback, matching the order of
     * requestGetKnowledgeMaster.
     */
    public void requestKnowledgeMaster(Integer subjectBaseId, Integer knowledgeSize, String rateType, Long knowledgeId, AppCompatActivity context, Dialog dialog, HttpCallBack callback, String tag) {
        requestGetKnowledgeMaster(subjectBaseId, knowledgeSize, rateType, knowledgeId, context, dialog, callback, tag);
    }

    /**
     * Submits one revised answer. examQuestionId is a primitive and is always set. The boxed
     * fields, such as reviseId or reviseSpendTime, may be null and are passed on as null.
     */
    public void reviseQuestion(Long reviseId, long examQuestionId, String reviseAnswer, String reviseAnswerImg, Integer reviseIsPuzzle, Integer reviseIsRight,
                               Long reviseSpendTime, Integer sourceType, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        requestReviseQuestion(reviseId, examQuestionId, reviseAnswer, reviseAnswerImg, reviseIsPuzzle, reviseIsRight, reviseSpendTime, sourceType, context, tag, dialog, callBack);
    }

    /**
     * schoolId is a String and studentId a primitive long; both are forwarded without conversion.
     */
    public void getAllAchievement(String schoolId, long studentId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        requestGetAllAchieves(schoolId, studentId, context, tag, dialog, callback);
    }

    /** 修改错题（标签等） */
    public void updateQuestionTags(Long reviseId, String maintJson, int sourceType, int subjectBaseId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        // maintJson must already be serialized JSON text. This method only forwards it to
        // requestMaintQuestion.
        requestMaintQuestion(reviseId, maintJson, sourceType, subjectBaseId, context, tag, dialog, callBack);
    }

    /**
     * Alias of updateQuestionTags, with the same arguments and the same requestMaintQuestion call.
     */
    public void request(Long reviseId, String maintJson, int sourceType, int subjectBaseId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callBack) {
        requestMaintQuestion(reviseId, maintJson, sourceType, subjectBaseId, context, tag, dialog, callBack);
    }

    /** 题库：记一次加载、记一次真实练习 */
    public void notifyPoolLoaded(long poolId, HttpCallBack callback, AppCompatActivity context, Dialog dialog, String tag) {
        // The callback comes before the context here, the order addCountQuestion expects.
        addCountQuestion(poolId, callback, context, dialog, tag);
    }

    /**
     * Forwards to requestIncrrealcount for the same pool id that notifyPoolLoaded uses, but to a
     * different counter request. It takes no tag.
     */
    public void requestPoolData(long poolId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        requestIncrrealcount(poolId, context, dialog, callback);
    }

    /** 通知家长开通（学习计划收费提醒） */
    public void sendMessage(Integer subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        // Both sendMessage and sendParentNotice send the same requestSlearnPlanChargeNotice.
        requestSlearnPlanChargeNotice(subjectBaseId, context, dialog, callback);
    }

    /**
     * Alias of sendMessage.
     */
    public void sendParentNotice(Integer subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        requestSlearnPlanChargeNotice(subjectBaseId, context, dialog, callback);
    }

    /** 弱项练习的题目 */
    public void loadQuestions(String questionIds, int taskType, Long planId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        // questionIds is a single string passed as is, together with the plan's taskType and
        // planId.
        requestGetQuestionContentList(questionIds, taskType, planId, context, tag, dialog, callback);
    }
}
