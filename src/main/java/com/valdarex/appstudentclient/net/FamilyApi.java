/*
 * Builds the request parameters for the student client's remote calls and sends each one through
 * HttpUtilsExt. Most methods follow the same path: take the base map from getParamsAccessToken,
 * add values read from the student stored in LocalData, pick an endpoint from a string resource,
 * choose the response class to parse into, and send a GET or POST whose result goes to the
 * caller's HttpCallBack. Callers get one shared instance through getInstance. Many methods read
 * the stored student without a null check, so a student must be stored in LocalData before they
 * are called.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.ExamOrTagResult;
import com.valdarex.appstudentclient.beans.FinishSLearnCount;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.LearnPlanQuestion;
import com.valdarex.appstudentclient.beans.MaintQuestionResult;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionByExam;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.ReviseQuestionResult;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.SubjectInfo;
import com.valdarex.appstudentclient.beans.SuggestLabel;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.utils.LocalData;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from the shared instance; every request method builds a new parameter map and a
 * new HttpUtilsExt, so calls do not affect one another.
 */
public class FamilyApi extends BaseApi {
    /**
     * Holds the instance that getInstance returns; it stays null until the first call to
     * getInstance.
     */
    private static volatile FamilyApi familyApi;

    /**
     * Creates the instance on the first call and returns that same stored instance on later calls
     * once the field is set.
     */
    public static FamilyApi getInstance() {
        if (familyApi == null) {
            familyApi = new FamilyApi();
        }
        return familyApi;
    }

    /**
     * 获取阿里云授权
     *
     * @param group
     * @param files
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestGetOssPolicyList(String group, String files, AppCompatActivity context,
                                        Dialog dialog, HttpCallBack callback) {
        // The base map from getParamsAccessToken is the starting point, and the fields below are
        // added to it.
        Map<String, String> params = getParamsAccessToken(context);
        params.put("group", group);
        // The upload type is fixed to "image", so this policy request only ever asks for image
        // uploads, whatever is in files.
        params.put("type", "image");
        params.put("files", files);
        // The response is parsed into OssPolicyListBean. The request is sent as a POST, unlike
        // most of the query methods in this class.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.answer_upload),
                OssPolicyListBean.class, context, dialog, callback, true, null);
        httpUtils.sendPostRequest(params);
    }

    /**
     * 获取分类错题本试题
     *
     * @param notebookId
     * @param subjectIds
     * @param subjectBaseId
     * @param context
     * @param tag
     * @param dialog
     * @param callBack
     */
    public void requestGetClassifiedNoteBookQuestions(Long notebookId, String subjectIds, Integer subjectBaseId, AppCompatActivity context,
                                                      String tag, Dialog dialog, HttpCallBack callBack) {
        // 清除考试和标签缓存
        ExamHelper.getInstance(context).clearAllExams();
        // The exam cache and the question tag cache are both emptied before the request goes out,
        // so stale exams or tags from an earlier notebook load are not mixed with the new result.
        QuestionTagHelper.getInstance(context).clearAll();
        Map<String, String> params = getParamsAccessToken(context);
        // A missing notebook id is sent as "0" rather than being left out. For example, null gives
        // notebookId=0 and 15 gives notebookId=15.
        if (notebookId == null) {
            params.put("notebookId", "0");
        } else {
            params.put("notebookId", String.valueOf(notebookId));
        }
        // String.valueOf on a null Integer yields the text "null", so this key is always present
        // even when no subject base id is given.
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // subjectIds is only added when it is non-null; an empty string would still be sent as an
        // empty value.
        if(subjectIds!=null){
            params.put("subjectIds", String.valueOf(subjectIds));
        }
        params.put("isDispAll", "true");
        // The stored student is used here without a null check, so it must exist or the lines
        // below throw a NullPointerException.
        UserInfoBean userInfoBean = LocalData.getInstance(context).getStudent();
        params.put("schoolId", userInfoBean.getSchoolId());
        params.put("studentId", userInfoBean.getSchoolStudentId() + "");
        params.put("year", userInfoBean.getSchoolYear());
        // The result is parsed as ExamOrTagResult and sent as a GET with the caller's tag.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getClassifiedNoteBookQuestions), ExamOrTagResult.class,
                context, dialog, callBack, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取试题列表
     * 有考试id且不是来自标签时按考试和错题id查询，否则按错题id查询
     */
    public Object requestGetQuestionDetailList(final Integer subjectBaeId,
                                               final Long examId,
                                               final String examQuestionIdsStr,
                                               final String jkQuestionIdsStr,
                                               Integer queryFlag,
                                               Boolean isFromTag,
                                               AppCompatActivity context,
                                               String tag, Dialog dialog,
                                               HttpCallBack callBack) {
        // This is the only method in the class that returns a value, and it returns whatever
        // sendGetRequest gives back.
        Map<String, String> params = getParamsAccessToken(context);
        params.put("subjectBaseId", String.valueOf(subjectBaeId));
        // Chooses between two ways of naming the questions. With examId 12, examQuestionIdsStr
        // "5,6" and isFromTag false, the map gets examAndErrorIds=12,5,6. If isFromTag is true or
        // examId is null, the same ids go under examQuestionIds instead. isFromTag is unboxed
        // here, so it must be non-null whenever examId is set and the id string is non-empty.
        if (examId != null && !TextUtils.isEmpty(examQuestionIdsStr) && !isFromTag) {
            params.put("examAndErrorIds", examId + "," + examQuestionIdsStr);
        } else if (!TextUtils.isEmpty(examQuestionIdsStr)) {
            params.put("examQuestionIds", examQuestionIdsStr);
        }
        // queryFlag is optional and is left out of the request entirely when null.
        if (queryFlag != null) {
            params.put("queryFlag", String.valueOf(queryFlag));
        }
        if (!TextUtils.isEmpty(jkQuestionIdsStr)) {
            params.put("jkQuestionIds", jkQuestionIdsStr);
        }
        // Unlike several other methods, this one checks for a stored student first. Without one,
        // the request is sent with no studentId or schoolId.
        if (LocalData.getInstance(context).getStudent() != null) {
            params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
            params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        }
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getQuestionDetailList), Question.class, context, dialog, callBack, true, tag);
        return httpUtils.sendGetRequest(params);
    }

    /**
     * 黑本保存
     *
     * @param noteBookId
     * @param examIdsStr
     * @param examQuestionIdsStr
     * @param jkQuestionIdsStr
     * @param subjectBaseId
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void requestAddQuestionsToBlackHouse(Long noteBookId, String examIdsStr,
                                                String examQuestionIdsStr,
                                                String jkQuestionIdsStr,
                                                Integer subjectBaseId,
                                                AppCompatActivity context, String tag, Dialog dialog,
                                                HttpCallBack callback) {
        // Each id list below is added only when non-empty, so the server gets just the lists the
        // caller filled.
        Map<String, String> params = getParamsAccessToken(context);
        if (!TextUtils.isEmpty(examIdsStr)) {
            params.put("examIdsStr", examIdsStr);
        }
        if (!TextUtils.isEmpty(examQuestionIdsStr)) {
            params.put("examQuestionIdsStr", examQuestionIdsStr);
        }
        if (!TextUtils.isEmpty(jkQuestionIdsStr)) {
            params.put("jkQuestionIdsStr", jkQuestionIdsStr);
        }
        if (subjectBaseId != null) {
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
        }
        // noteBookId is always sent; String.valueOf turns a null Long into the text "null".
        params.put("noteBookIdsStr", String.valueOf(noteBookId));
        // The status is fixed to "0" for every add-to-notebook call.
        params.put("status", "0");
        // The stored student is read twice without a null check, so a student must be stored
        // before calling.
        params.put("schoolId", LocalData.getInstance(context).getStudent().getSchoolId());
        params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
        // The response is parsed as an Integer and sent as a POST.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.addErrorQuestionToNoteBook), Integer.class, context, dialog, callback, false, tag);
        httpUtils.sendPostRequest(params);
    }

    /**
     * 保存订正信息
     *
     * @param reviseId
     * @param examQuestionId
     * @param reviseAnswer
     * @param reviseAnswerImg
     * @param reviseIsPuzzle
     * @param reviseIsRight
     * @param reviseSpendTime
     * @param tag
     * @param dialog
     * @param context
     * @param callBack
     */
    public void requestReviseQuestion(final Long reviseId,
                                      final long examQuestionId,
                                      final String reviseAnswer,
                                      final String reviseAnswerImg,
                                      final Integer reviseIsPuzzle,
                                      final Integer reviseIsRight,
                                      final Long reviseSpendTime, Integer sourceType,
                                      AppCompatActivity context,
                                      String tag, Dialog dialog,
                                      HttpCallBack callBack) {
        Map<String, String> params = getParamsAccessToken(context);
        // A reviseId of null, 0 or a negative number is left out. Only a positive id such as 42 is
        // sent as reviseId=42.
        if (reviseId != null && reviseId > 0)
            params.put("reviseId", String.valueOf(reviseId));
        // examQuestionId is a primitive long, so it is always present in the request.
        params.put("examQuestionId", String.valueOf(examQuestionId));
        // Each optional revise field below is added only when non-null; an empty string for
        // reviseAnswer or reviseAnswerImg is still sent.
        if (reviseAnswer != null)
            params.put("reviseAnswer", reviseAnswer);
        if (reviseAnswerImg != null)
            params.put("reviseAnswerImg", reviseAnswerImg);
        if (reviseIsPuzzle != null)
            params.put("reviseIsPuzzle", String.valueOf(reviseIsPuzzle));
        // The Integer's own toString is used, which gives the same text as String.valueOf for a
        // non-null value.
        if (reviseIsRight != null)
            params.put("reviseIsRight", reviseIsRight.toString());
        if (reviseSpendTime != null)
            params.put("reviseSpendTime", String.valueOf(reviseSpendTime));
        if (sourceType != null)
            params.put("sourceType", String.valueOf(sourceType));
        // studentId comes from the stored student's school student id, so a stored student is
        // required.
        params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
        // The result is parsed into ReviseQuestionResult.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.reviseQuestion), ReviseQuestionResult.class, context, dialog, callBack, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 维护订正信息
     *
     * @param reviseId
     * @param maintJson
     * @param sourceType
     * @param subjectBaseId
     * @param context
     * @param tag
     * @param dialog
     * @param callBack
     */
    public void requestMaintQuestion(Long reviseId,
                                     String maintJson,
                                     int sourceType,
                                     int subjectBaseId,
                                     AppCompatActivity context,
                                     String tag, Dialog dialog,
                                     HttpCallBack callBack) {
        Map<String, String> params = getParamsAccessToken(context);
        // The same positive-only rule as in requestReviseQuestion applies, so 0 means no reviseId
        // key.
        if (reviseId != null && reviseId > 0)
            params.put("reviseId", String.valueOf(reviseId));
        params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
        // maintJson is put in as given, including null, with no check here.
        params.put("maintJson", maintJson);
        // sourceType and subjectBaseId are primitive ints here, so both are always sent.
        params.put("sourceType", String.valueOf(sourceType));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // schoolId is taken from the stored student, not from a parameter.
        params.put("schoolId", LocalData.getInstance(context).getStudent().getSchoolId());
        // The result is parsed into MaintQuestionResult.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.maintQuestion), MaintQuestionResult.class, context, dialog, callBack, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 首页获取荣誉中心
     *
     * @param studentId
     * @param context
     * @param tag
     * @param dialog
     */
    public void requestGetAllAchieves(String schoolId, long studentId,
                                      AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        // studentId comes from the argument, while grade, class and year come from the stored
        // student, so both must describe the same student.
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(studentId));
        // schoolId is left out when null. The grade, class and year lookups below have no such
        // check.
        if (schoolId != null)
            params.put("schoolId", schoolId);
        params.put("gradeId", LocalData.getInstance(context).getStudent().getGradeId());
        params.put("classId", LocalData.getInstance(context).getStudent().getClassId());
        params.put("year", LocalData.getInstance(context).getStudent().getSchoolYear());
        // This HttpUtilsExt constructor takes no boolean argument, unlike the ones used for most
        // list requests above.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getAllAchieves), AllAchievement.class, context, dialog, callback, tag);
        httpUtils.sendGetRequest(params);
    }


    /**
     * 获取知识点熟炼度
     *
     * @param subjectBaseId
     * @param knowledgeSize
     * @param rateType
     * @param knowledgeId
     * @param context
     * @param callback
     * @param tag
     */
    public void requestGetKnowledgeMaster(final Integer subjectBaseId, final Integer knowledgeSize,
                                          final String rateType,
                                          Long knowledgeId,
                                          AppCompatActivity context,
                                          Dialog dialog,
                                          HttpCallBack callback,
                                          String tag) {
        Map<String, String> params = getParamsAccessToken(context);
        // rateType is skipped when null or empty, and each other optional filter is skipped when
        // null.
        if (!TextUtils.isEmpty(rateType))
            params.put("rateType", rateType);
        if (knowledgeSize != null)
            params.put("knowledgeSize", String.valueOf(knowledgeSize));
        if (subjectBaseId != null)
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
        if (knowledgeId != null)
            params.put("knowledgeId", String.valueOf(knowledgeId));
        // The type is fixed to "1" for every knowledge mastery request.
        params.put("type", "1");
        // The student fields are added only when a student is stored; otherwise the request goes
        // without studentId, schoolId and gradeId.
        if (LocalData.getInstance(context).getStudent() != null) {
            params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
            params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
            params.put("gradeId", String.valueOf(LocalData.getInstance(context).getStudent().getGradeId()));
        }
        // The result is parsed into KnowledgeMasterBean.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getKnowledgeMaster), KnowledgeMasterBean.class, context, dialog, callback, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 发送错题给家长
     *
     * @param subjectBaseId
     * @param options
     * @param examQuestionIds
     * @param jkQuestionIds
     * @param tag
     * @param dialog
     * @param callback
     */
    public void requestSendErrorQuestionToParents(long subjectBaseId,
                                                  String options,
                                                  String examQuestionIds,
                                                  String jkQuestionIds,
                                                  AppCompatActivity context, String tag, Dialog dialog,
                                                  HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // Drops the clientValue entry from the base map, if present, so this request is the only
        // one here that goes out without it.
        params.remove("clientValue");
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // Both id lists are always present. An empty or null value becomes "", so the server
        // always gets the examQuestionIds and jkQuestionIds keys.
        if (!TextUtils.isEmpty(examQuestionIds)) {
            params.put("examQuestionIds", examQuestionIds);
        } else {
            params.put("examQuestionIds", "");
        }
        if (!TextUtils.isEmpty(jkQuestionIds)) {
            params.put("jkQuestionIds", jkQuestionIds);
        } else {
            params.put("jkQuestionIds", "");
        }
        params.put("options", options);
        params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
        // The student's real name is sent with the ids, taken from the stored student.
        params.put("studentName", LocalData.getInstance(context).getStudent().getRealName());
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        // The response is parsed as a plain String.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.sendErrorQuestionToParents), String.class, context, dialog, callback, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 错题下载到我的
     */
    public void requestSendErrorQuestionToMine(
            String sourceType,
            long subjectBaseId,
            String options,
            String type,
            String examQuestionIds,
            String jkQuestionIds,
            AppCompatActivity context, String tag, Dialog dialog,
            HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // schoolId is read from the stored student, which must exist.
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // sourceType, options and type are put in as given, with no null or empty checks.
        params.put("sourceType", sourceType);
        params.put("options", options);
        params.put("type", type);
        // The same empty-to-"" rule as in requestSendErrorQuestionToParents keeps both id keys
        // present.
        if (!TextUtils.isEmpty(examQuestionIds)) {
            params.put("examQuestionIds", examQuestionIds);
        } else {
            params.put("examQuestionIds", "");
        }
        if (!TextUtils.isEmpty(jkQuestionIds)) {
            params.put("jkQuestionIds", jkQuestionIds);
        } else {
            params.put("jkQuestionIds", "");
        }

        // This call uses the getUdApiStudent base rather than the family API base used by most
        // methods, and it is sent as a POST.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getUdApiStudent(context, R.string.wrongDownloadToMine), String.class, context, dialog, callback, false, tag);
        httpUtils.sendPostRequest(params);
    }


    /**
     * 查询学习计划
     */
    public void requestQueryPlan(final String subjectBaseId,
                                 final Long planId,
                                 final int isSearchAll,
                                 Integer taskType,
                                 AppCompatActivity context, String tag, Dialog dialog,
                                 HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // subjectBaseId and planId are left out when null. isSearchAll is a primitive and is
        // always sent.
        if (subjectBaseId != null)
            params.put("subjectBaseId", subjectBaseId);
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        if (planId != null)
            params.put("planId", String.valueOf(planId));
        // taskType is optional and added only when non-null.
        if (taskType != null)
            params.put("taskType", String.valueOf(taskType));
        // schoolId and gradeId both come from the stored student.
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("gradeId", String.valueOf(LocalData.getInstance(context).getStudent().getGradeId()));
        params.put("isSearchAll", String.valueOf(isSearchAll));
        // The result is parsed into SlearnPlan.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.queryPlan), SlearnPlan.class, context, dialog, callback, true, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 学习计划统计
     *
     * @param planId
     * @param taskType
     * @param weekOfYear
     * @param taskTime         任务花费时间
     * @param subjectTaskTime  学科任务花费时间
     * @param subjectBaseId
     * @param rightCount
     * @param doneCount
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void requestStatisPlan(
            long planId,
            int taskType,
            int weekOfYear,
            long taskTime,
            int subjectBaseId,
            int rightCount,
            int doneCount,
            int allQuestionCount,
            long subjectTaskTime,
            AppCompatActivity context,
            String tag, Dialog dialog,
            HttpCallBack callback
    ) {
        Map<String, String> params = getParamsAccessToken(context);
        // Every statistic is a primitive and is always sent. Identity fields such as school name,
        // grade name and class id are copied from the stored student.
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        params.put("planId", String.valueOf(planId));
        params.put("taskType", String.valueOf(taskType));
        params.put("weekOfYear", String.valueOf(weekOfYear));
        params.put("taskTime", String.valueOf(taskTime));
        params.put("subjectTaskTime", String.valueOf(subjectTaskTime));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        params.put("rightCount", String.valueOf(rightCount));
        params.put("doneCount", String.valueOf(doneCount));
        // The allQuestionCount argument is sent under the shorter key allQuesCount.
        params.put("allQuesCount", String.valueOf(allQuestionCount));
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("schoolName", LocalData.getInstance(context).getStudent().getSchoolName());
        params.put("studentName", LocalData.getInstance(context).getStudent().getRealName());
        params.put("gradeId", String.valueOf(LocalData.getInstance(context).getStudent().getGradeId()));
        params.put("gradeName", LocalData.getInstance(context).getStudent().getGradeName());
        // The class id goes under the key clzssId, spelled as the server expects, as in the other
        // methods that send it.
        params.put("clzssId", String.valueOf(LocalData.getInstance(context).getStudent().getClassId()));
        // praiseCount is always sent as "0" from this call.
        params.put("praiseCount", "0");
        // The response is parsed as a plain Object.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.statisPlan), Object.class,
                context, dialog, callback, tag);

        httpUtils.sendGetRequest(params);
    }


    /**
     * 保存试题内容
     *
     * @param reviseInfosJson 订正信息JSON
     * @param taskType
     * @param planId
     * @param planName
     * @param subjectBaseId
     * @param context
     * @param dialog
     * @param callBack
     */
    public void requestSaveQuestionContent(String reviseInfosJson, Integer taskType, Long planId, String planName, Integer subjectBaseId,
                                           AppCompatActivity context, Dialog dialog, HttpCallBack callBack) {
        Map<String, String> params = getParamsAccessToken(context);
        // studentId, schoolId and gradeId are always taken from the stored student.
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("gradeId", String.valueOf(LocalData.getInstance(context).getStudent().getGradeId()));
        if (reviseInfosJson != null)
            params.put("reviseInfosJson", reviseInfosJson);
        if (taskType!= null)
            params.put("taskType", String.valueOf(taskType));
        // When a subject base id is given, the matching subject id is looked up locally. If
        // LocalData has no subject for that base id, only subjectBaseId is sent.
        if (subjectBaseId != null) {
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
            Subject subject = LocalData.getInstance(context).getBaseSubjectById(subjectBaseId);
            if (subject != null)
                params.put("subjectId", String.valueOf(subject.getSubjectId()));
        }
        // planId and planName are each added only when non-null.
        if (planId != null) {
            params.put("planId", String.valueOf(planId));
        }
        if (planName != null) {
            params.put("planName", planName);
        }

        // The tag argument is null here, and this method takes no tag from its caller.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.saveQuestionContent), Object.class,
                context, dialog, callBack, null);

        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取题目内容列表与答题信息
     * @param jkQuestionIds
     * @param taskType
     * @param planId
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void requestGetQuestionContentList(String jkQuestionIds,
                                              int taskType,
                                              Long planId,
                                              AppCompatActivity context,
                                              String tag, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // jkQuestionIds is put in as given. A null planId becomes the text "null".
        params.put("jkQuestionIds", jkQuestionIds);
        params.put("planId", String.valueOf(planId));
        // Appending "" turns the school id into text, as String.valueOf does elsewhere.
        params.put("schoolId", LocalData.getInstance(context).getStudent().getSchoolId() + "");
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        // The result is parsed into Question.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getQuestionContentList), Question.class, context, dialog, callback, true, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取试题标签信息
     *
     * @param subjectBaseId
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void getSuggestTags(int subjectBaseId, AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // Only the subject base id is added to the base map for the tag lookup.
        params.put("subjectBaseId", String.valueOf(subjectBaseId));

        // The response comes back as a plain String and is not parsed into a bean here.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getSuggestTags), String.class, context, dialog, callback, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取云端时间
     *
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void getCurrentTime(AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        // A plain empty HashMap is used instead of getParamsAccessToken, so this time request goes
        // out without the usual base parameters.
        Map<String, String> params = new HashMap<>();
        // The server time is parsed as a Long.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getCurrentTime), Long.class, context, dialog, callback, false, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 学习队列开通权限显示
     *
     * @param subjectBaseId
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestSlearnPlanChargeNotice(Integer subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // studentId here is the stored student's getId(), not the school student id that most
        // other methods send.
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getId()));
        params.put("clzssId", String.valueOf(LocalData.getInstance(context).getStudent().getClassId()));
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        // subjectBaseId is optional; the class and school ids are always sent.
        if (subjectBaseId != null) {
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
        }
        // The tag argument passed on is null.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.slearnPlanChargeNotice), String.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 当前任务荣誉情况
     *
     * @param planId
     * @param taskType
     * @param subjectBaseId
     * @param flag
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestSLearnPlanHonorInfo(Long planId, Integer taskType, Integer subjectBaseId, Integer flag, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        // planId, taskType and subjectBaseId are always sent; a null value becomes the text
        // "null". Only flag is left out when null.
        params.put("planId", String.valueOf(planId));
        params.put("taskType", String.valueOf(taskType));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        if (flag != null)
            params.put("flag", String.valueOf(flag));
        // The result is parsed into SLearnPlanHonorInfo.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getSLearnPlanHonorInfo), SLearnPlanHonorInfo.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 已完成的学习计划数量
     *
     * @param planId
     * @param taskType
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestFinishLearnPlanCount(Long planId, Integer taskType, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        // A null planId or taskType is sent as the text "null", not left out.
        params.put("planId", String.valueOf(planId));
        params.put("taskType", String.valueOf(taskType));
        // The result is parsed into FinishSLearnCount.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getFinishLearnPlanCount), FinishSLearnCount.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 学习计划试题列表
     *
     * @param planId
     * @param taskType
     * @param subjectBaseId
     * @param modeType
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestLearnPlanQuestion(long planId, int taskType, int subjectBaseId, int modeType, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("planId", String.valueOf(planId));
        params.put("taskType", String.valueOf(taskType));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // modeType is sent under the key flag.
        params.put("flag", String.valueOf(modeType));
        // The result is parsed into LearnPlanQuestion.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getLearnPlanQuestion), LearnPlanQuestion.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取错题数量
     *
     * @param planId
     * @param taskType
     * @param subjectBaseId
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestGetShortModeErrorQuestionNum(long planId, int taskType, int subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolStudentId()));
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        params.put("planId", String.valueOf(planId));
        params.put("taskType", String.valueOf(taskType));
        params.put("subjectBaseId", String.valueOf(subjectBaseId));
        // The result is parsed into LearnPlanQuestion, the same class used by
        // requestLearnPlanQuestion.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getShortModeErrorQuestionNum), LearnPlanQuestion.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取作业列表
     *
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestGetHomeWorkAnalysisList(AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // studentId is the stored student's getId(), as in requestSlearnPlanChargeNotice.
        params.put("studentId", String.valueOf(LocalData.getInstance(context).getStudent().getId()));
        // The result is parsed into HomeworkAnswer.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getHomeWorkAnalysisList), HomeworkAnswer.class, context, dialog, callback, true, null);
        httpUtils.sendGetRequest(params);
    }


    /**
     * 获取会员信息
     *
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestGetMemberInfo(AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        // A plain HashMap is used instead of getParamsAccessToken, so the base parameters are not
        // included.
        HashMap<String, String> params = new HashMap<>();
        UserInfoBean userInfo = LocalData.getInstance(context).getStudent();
        // The school student id is sent only when the student has school student info. The other
        // fields are always sent.
        if (userInfo.getSchoolStudentInfoBO() != null)
            params.put("studentId", String.valueOf(userInfo.getSchoolStudentId()));
        params.put("accountId", String.valueOf(userInfo.getId()));
        params.put("gradeId", String.valueOf(userInfo.getGradeId()));
        params.put("gradeBaseId", String.valueOf(userInfo.getBaseGradeId()));
        params.put("clzssId", String.valueOf(userInfo.getClassId()));
        params.put("schoolId", String.valueOf(userInfo.getSchoolId()));
        params.put("year", userInfo.getSchoolYear());
        // The stored student's JK code is sent under the key jikeNum.
        params.put("jikeNum", userInfo.getJKCode());
        // The URL is built from ServiceURL.UD_API_STUDENT plus the string resource, not through
        // getFamilyApiUrl or getUdApiStudent.
        HttpUtilsExt httpUtils = new HttpUtilsExt(ServiceURL.UD_API_STUDENT + context.getResources().getString(R.string.getMember), MemberInfo.class, context, dialog, callback, null);
        // This is the only method here that calls sendNewGetRequest instead of sendGetRequest.
        httpUtils.sendNewGetRequest(params);
    }

    /**
     * 保存学生参与过APP
     *
     * @param context
     * @param dialog
     * @param callback
     */
    public void saveJoinStudentInfo(AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        UserInfoBean userInfo = LocalData.getInstance(context).getStudent();
        // Identity and display names for student, grade, class and school are all copied from the
        // stored student, with studentId taken from getId().
        params.put("studentId", userInfo.getId() + "");
        params.put("studentName", userInfo.getRealName());
        params.put("jikeNum", userInfo.getJKCode());
        params.put("gradeId", userInfo.getGradeId());
        params.put("gradeName", userInfo.getGradeName());
        params.put("clzssId", userInfo.getClassId());
        params.put("clzssName", userInfo.getClassName());
        params.put("schoolId", userInfo.getSchoolId());
        params.put("schoolName", userInfo.getSchoolName());
        // The response is parsed as a plain Object and the tag is null.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.saveJoinStudentInfo), Object.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取短链接
     *
     * @param context
     * @param url
     * @param dialog
     * @param callback
     */
    public void requestGetShortUrl(AppCompatActivity context, String url, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // The long URL is passed as one parameter, and the shortened form comes back as a String.
        params.put("url", url);
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getShortUrl), String.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取统计考试试卷试题
     *
     * @param studentId
     * @param examId
     * @param paperId   为-1时不传试卷id
     * @param context
     * @param tag
     * @param dialog
     * @param callback
     */
    public void requestGetExamResult(int studentId, Long examId, Long paperId, AppCompatActivity context, String tag, Dialog dialog,
                                     HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        params.put("studentId", String.valueOf(studentId));
        params.put("examIds", String.valueOf(examId));
        // paperId is unboxed for this comparison, so it must not be null. A value of -1 means no
        // paper filter: with examId 8 and paperId -1 only examIds=8 is sent, while paperId 3 also
        // adds paperIds=3.
        if (paperId != -1) {
            params.put("paperIds", String.valueOf(paperId));
        }
        // schoolId comes from the stored student even though studentId comes from the argument.
        params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(
                context, R.string.getExamResult), QuestionByExam.class, context, dialog, callback, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取考点标签
     *
     * @param questionId
     * @param schoolId
     * @param gradeId
     * @param isDisplayAll
     * @param examType
     * @param context
     * @param dialog
     * @param callback
     */
    public void requestGetSuggestLabel(Long questionId, String schoolId, String gradeId, boolean isDisplayAll, Integer examType,
                                       AppCompatActivity context, String tag, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // questionId.toString() requires a non-null id, or this line throws a
        // NullPointerException.
        params.put("questionId", questionId.toString());
        // String.valueOf turns a null schoolId into the text "null" rather than leaving the key
        // out.
        params.put("schoolId", String.valueOf(schoolId));
        params.put("isDispAll", String.valueOf(isDisplayAll));
        // A null examType is sent as the text "null".
        params.put("examType", String.valueOf(examType));
        // The result is parsed into SuggestLabel.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.getKnowledgesOfQuestionById), SuggestLabel.class, context, dialog, callback, true, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 获取学科开通状态
     *
     * @param context
     * @param httpCallBack
     */
    public void getSubjectOpenInfo(Context context, UserInfoBean userInfoBean, HttpCallBack httpCallBack) {
        // When userInfoBean is null nothing is sent, and the callback is never invoked.
        if (userInfoBean != null) {
            Map<String, String> params = getParamsAccessToken(context);
            params.put("schoolId", userInfoBean.getSchoolId());
            // gradeBaseId is read from the student in LocalData, not from the userInfoBean
            // argument, while schoolId comes from the argument.
            params.put("gradeBaseId", String.valueOf(LocalData.getInstance(context).getStudent().getBaseGradeId()));
            // null is passed for the activity and the dialog, which lets this method take a plain
            // Context. It uses the getUdApiStudent base.
            HttpUtilsExt httpUtils = new HttpUtilsExt(getUdApiStudent(context, R.string.subject_info_flag), SubjectInfo.class, null, null, httpCallBack, true, null);
            httpUtils.sendGetRequest(params);
        }
    }

    /**
     * 获取学生的考试列表
     *
     * @param examType      考试类型
     * @param subjectBaseId 考试科目
     * @param context
     * @param dialog
     */
    public void requestGetStudentExamList(Integer examType, Integer subjectBaseId, AppCompatActivity context, Dialog dialog, HttpCallBack callBack, String tag) {
        Map<String, String> params = getParamsAccessToken(context);
        // Falls back to an empty studentId when there is no stored student or it has no school
        // student info, so this method does not throw when no student is stored.
        if (LocalData.getInstance(context).getStudent() == null || LocalData.getInstance(context).getStudent().getSchoolStudentInfoBO() == null)
            params.put("studentId", "");
        else
            params.put("studentId", LocalData.getInstance(context).getStudent().getSchoolStudentId() + "");
        // A page size of 999 starting at offset 1 asks for the whole exam list in one page.
        params.put("pageSize", "999");
        params.put("offset", "1");
        if (examType != null)
            params.put("examType", String.valueOf(examType));
        if (subjectBaseId != null)
            params.put("examSubjectValue", String.valueOf(subjectBaseId));
        // schoolId follows the same rule as studentId: "" unless a student with school student
        // info is stored.
        if (LocalData.getInstance(context).getStudent() == null)
            params.put("schoolId", "");
        else {
            if (LocalData.getInstance(context).getStudent().getSchoolStudentInfoBO() == null)
                params.put("schoolId", "");
            else
                params.put("schoolId", String.valueOf(LocalData.getInstance(context).getStudent().getSchoolId()));
        }
        // The student's exam list comes from the getUdApiStudent base and is parsed into
        // ReportExam.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getUdApiStudent(context, R.string.getStudentScoreRate), ReportExam.class, context, dialog, callBack, true, tag);
        httpUtils.sendGetRequest(params);
    }

    /**
     * 被加题库，实时计算被加次数
     *
     * @param poolId
     * @param callback
     * @param context
     * @param dialog
     */
    public void addCountQuestion(long poolId, HttpCallBack callback, AppCompatActivity context,
                                 Dialog dialog, String tag) {
        Map<String, String> params = getParamsAccessToken(context);
        // Appending "" turns the pool id into text, the same result String.valueOf gives in
        // requestIncrrealcount.
        params.put("poolId", poolId+"");
        // The updated count comes back parsed as an Integer.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(context, R.string.addcount_question),
                Integer.class, context, dialog, callback, tag);
        httpUtils.sendGetRequest(params);
    }


    /**
     * 增加题库的真实计数
     */
    public void requestIncrrealcount(long poolId, AppCompatActivity context, Dialog dialog, HttpCallBack callback) {
        Map<String, String> params = getParamsAccessToken(context);
        // Like addCountQuestion, only poolId is added to the base map, but this call targets the
        // incrrealcount endpoint.
        params.put("poolId", String.valueOf(poolId));
        // The response is parsed as a plain Object with a null tag, so callers do not get a typed
        // count back here.
        HttpUtilsExt httpUtils = new HttpUtilsExt(getFamilyApiUrl(
                context, R.string.incrrealcount), Object.class, context, dialog, callback, null);
        httpUtils.sendGetRequest(params);
    }



}
