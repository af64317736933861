/*
 * Sends the error-correction requests of the student client: revise tasks, wrong-question lists,
 * per-question revision uploads, error-cause labels, knowledge trees and the beginner task. Every
 * method starts from the access-token map of BaseApi and adds its own fields. It then builds a
 * data-server URL from a string resource and posts through a new HttpUtils, with a LogMsg whose
 * text names the action. Many methods leave a field out when its object argument is null, while
 * primitive arguments are always sent. Replies come back only through the supplied callback, since
 * every method returns void.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.AssociateItemBean;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.KnowLedge;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.Map;

public class ExamApi extends BaseApi {

	/**
	 * 获取订正任务

	 * @param thisWeek 是否为本周(非必传)
	 * @param subjectBaseId 学科基本EnumSubjectBase对应的ID(非必传)
	 * @param taskId 任务ID(非必传)
	 * @param dialog
	 * @param callBack
	 */
	public static void getReviseTasks(Boolean thisWeek,Long subjectBaseId,Long taskId,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {

		// Each of the three filters is sent only when non-null. Passing all nulls makes a request
		// carrying just the token.
		Map<String, String> params = getParamsAccessToken();
		
		if (thisWeek != null) {
			params.put("thisWeek", String.valueOf(thisWeek));
		}
		if (subjectBaseId != null) {
			params.put("subjectBaseId", String.valueOf(subjectBaseId));
		}
		if (taskId != null) {
			params.put("taskId", String.valueOf(taskId));
		}
		
		// Calls whose type argument is Exam, AssociateItemBean, Weak or KnowLedge pass true here.
		// The paged lists and the uploads pass false.
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getReviseTasks),
				Exam.class, activity,dialog, callBack, true, tag);	
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取订正任务"));
	}

	/**
	 * 查询学生错题信息

	 * 
	 * |参数名  |描述|类型说明|
	|:----------:|:----------|:----------|
	|accessToken|令牌|String|
	|ifRevised|是否已订正|Boolean|
	|thisWeek|是否为本周|Boolean|
	|examFlg|是否为考试|Boolean|
	|subjectType|1表示其他，2表示周测|Long|

	 * @param dialog
	 * @param callBack
	 */
	public static void getWrongQuestions(Boolean thisWeek,
			Boolean ifRevised, Long subjectType, Boolean examFlg,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {

		Map<String, String> params = getParamsAccessToken();
		
		if(thisWeek!=null){
			// Boolean and Long values are written with toString, giving true, false or the decimal
			// number.
			params.put("thisWeek", thisWeek.toString());
		}
		if(ifRevised!=null){
			params.put("ifRevised", ifRevised.toString());

		}
		// subjectType is passed through as given, without checking it against the documented
		// values 1 and 2.
		if(subjectType!=null){
			params.put("subjectType", subjectType.toString());
		}
		if(examFlg!=null){
			params.put("examFlg", examFlg.toString());
		}
		
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getWrongQuestions),
				Exam.class, activity, dialog, callBack, true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取学生错题信息"));
	}

	/**
	 * 获取自主订正各试卷对应的订正情况信息

	 * @param subjectBaseId 学科基本信息Id(非必填)
	 * @param dialog
	 * @param callBack
	 */
	public static void getSelfReviseCondition(Long subjectBaseId,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		Map<String, String> params = getParamsAccessToken();
	
		// Without a subjectBaseId the map carries only the token.
		if(subjectBaseId!=null){
			params.put("subjectBaseId", String.valueOf(subjectBaseId));	
		}
		
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getSelfReviseCondition),
				Exam.class, activity, dialog, callBack, true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取自主订正各试卷对应的订正情况信息"));
	}

	/**
	 * 学生订正中获取此任务下或某学科下的错题信息

	 * 
	 * @param examIds 考试ID集合，多个用","分割(非必填)
	 * @param taskType 任务类型(非必填)
	 * @param subjectBaseId 学科基本信息Id(非必填)
	 * @param thisWeek 是否为本周(非必填)
	 * 
	 * @param dialog
	 * @param callBack
	 * @param tag
	 */
	public static void getQuestionInfosOfReviseTask(String examIds,
			Integer taskType, Long subjectBaseId, Boolean thisWeek, int pageNo,Boolean isHideAnswer,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		
		Map<String, String> params = getParamsAccessToken();
		// examIds is tested with isEmpty, so an empty string is left out as well as null.
		// getQuestionDetailList tests only for null, so it still sends an empty string.
		if (!StringUtils.isEmpty(examIds)) {
			params.put("examIds", examIds);
		}
		if (taskType != null) {
			params.put("taskType", String.valueOf(taskType));

		}
		if (subjectBaseId != null) {
			params.put("subjectBaseId", String.valueOf(subjectBaseId));

		}
		if (thisWeek !=null) {
			params.put("thisWeek", String.valueOf(thisWeek));

		}
		
		// isHideAnswer is added only when given, as true or false; a null leaves the field out.
		if (isHideAnswer !=null) {
			params.put("isHideAnswer", String.valueOf(isHideAnswer));

		}
		
		// pageNo is always sent as given, together with the fixed size 999.
		params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getQuestionInfosOfReviseTask),
        		QuestionPagerBean.class,activity,dialog, callBack,false,tag);
        httpUtils.sendPostRequest( params,new LogMsg(activity.modeName, "获取订正任务错题信息"));
        
	}

	/**
	 * 上传订正任务的错题答案书写轨迹

	 * 
	 * @param reviseInfosJson 错题订正集合{题目id:1,答案:1,ispuzzle:1,spendTime:1,订正是否正确,是否基本正确}(题目Id如果是错题详情页是必填)
	 * @param questionIds 题目Id集合（如果是错题本，是必填）
	 * @param taskType 任务类型（如果是错题本，是必填）
	 * @param dialog
	 * @param callBack
	 */
	public static void addMyReviseInfoForQuestions(String reviseInfosJson,
			String questionIds, Integer taskType, BaseActivity activity,
			String tag, Dialog dialog, HttpRequestCallBackInterface callBack) {
		
		Map<String, String> params = getParamsAccessToken();
		// reviseInfosJson is put without a null check, so apart from the token it is the one field
		// this method always adds.
		params.put("reviseInfosJson", reviseInfosJson);
		// questionIds and taskType are each left out when null.
		if (questionIds != null) {
			params.put("questionIds", questionIds);
		}
		if (taskType != null) {
			params.put("taskType", String.valueOf(taskType));
		}
		
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.addMyReviseInfoForQuestions),
				String.class, activity, dialog, callBack, false, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "上传订正答案"));				
	}

	/**
	 * 查询订正任务是否过期

	 * @param taskId 任务id(必传)
	 * @param produceLimitTime 任务存在时间，targetTime-(int)(System.currentTimeMillis() / 1000)(必传)
	 * @param dialog
	 * @param callBack
	 */
	public static void isExpiredTask(long taskId, long produceLimitTime,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		Map<String, String> params = getParamsAccessToken();
		params.put("taskId", String.valueOf(taskId));
		// produceLimitTime is sent unchanged, so any time arithmetic must be done by the caller.
		// The reply type given to HttpUtils is a plain Map.
		params.put("produceLimitTime", String.valueOf(produceLimitTime));
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.isExpiredTask),
				Map.class, activity, dialog, callBack, false, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "查询订正任务是否过期"));
	}

	/**
	 * 保存或更新订正任务
	 * 
	 * @param taskId 任务id(必传)
	 * @param dealType 处理任务的类型，0表示开始，其他表示结束(必传)
	 * @param examIds 订正的考试集合(必传)
	 * @param dialog
	 * @param callBack
	 */
	public static void saveOrUpdateReviseTask(long taskId, int dealType,
			String examIds, BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		Map<String, String> params = getParamsAccessToken();
		params.put("taskId", String.valueOf(taskId));
		params.put("dealType", String.valueOf(dealType));
		// examIds is put without a check, unlike the optional id lists elsewhere in this class.
		params.put("examIds", examIds);
		
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.saveOrUpdateReviseTaskStudent),
				String.class, activity, dialog, callBack, false, tag);
		// Only a dealType of 0 gives the start label; any other value, such as 1 or -1, logs the
		// end label.
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, dealType==0?"开始订正任务":"结束订正任务"));
		
	}

	/**
	 * 上传订正任务的错题答案书写轨迹（单提交）

	 * 
	 * @param examQuestionId 题目数据（此处为题目id）
	 * @param reviseAnswer 答案数据（无答案则答案数据为空）（非必传）
	 * @param reviseAnswerImg 图片数据（无笔画则图片数据为空）（非必传）
	 * @param reviseIsPuzzle 是否自主建立
	 *            （0：否，1：是，如果不是自主重建的题目此处传空）（非必传）
	 * @param reviseIsRight 订正是否正确（0：否，1：是）
	 * @param reviseSpendTime 建立所用时间（单位：毫秒）（非必传）
	 * @param dialog
	 * @param callBack
	 * @param tag
	 */
	public static void reviseQuestion(long examQuestionId, String reviseAnswer,
			String reviseAnswerImg, Integer reviseIsPuzzle,
			Integer reviseIsRight, Long reviseSpendTime,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		Map<String, String> params = getParamsAccessToken();
		// examQuestionId is always sent, while each of the five optional fields is added only when
		// non-null. For example, a revision with no strokes passes a null reviseAnswerImg, and
		// that field is then absent.
		params.put("examQuestionId", String.valueOf(examQuestionId));
		if (reviseAnswer != null) {
			params.put("reviseAnswer", reviseAnswer);
		}
		if (reviseAnswerImg != null) {
			params.put("reviseAnswerImg", reviseAnswerImg);
		}
		if (reviseIsPuzzle != null) {
			params.put("reviseIsPuzzle", String.valueOf(reviseIsPuzzle));
		}
		if (reviseIsRight != null) {
			params.put("reviseIsRight", String.valueOf(reviseIsRight));
		}
		if (reviseSpendTime != null) {
			params.put("reviseSpendTime", String.valueOf(reviseSpendTime));
		}

		
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.reviseQuestion),
				Question.class, activity, dialog, callBack, false, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "单题错题订正"));
	}

	/**
	 * 获取联想的错因标签
	 * @param isDispAll
	 * @param examId
	 * @param keyword
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void getLabelAssociate(boolean isDispAll, Long examId,
			String keyword, BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callback) {
		Map<String, String> params = getParamsAccessToken();
		params.put("isDispAll", String.valueOf(isDispAll));
		// examId must be non-null, because toString is called on it directly. keyword is put even
		// when it is null.
		params.put("examId", examId.toString());
		params.put("keyword", keyword);
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getDefaultTagsBySubjectId),
				AssociateItemBean.class, activity, dialog, callback,true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取联想的错因标签"));
	}

	/**
	 * 查询老师制定的错因标签

	 * @param questionId
	 * @param schoolId
	 * @param gradeId
	 * @param isDisplayAll
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void getSuggestLabel(Long questionId,
			Long schoolId, Long gradeId,
			boolean isDisplayAll, BaseActivity activity, String tag,
			Dialog dialog, HttpRequestCallBackInterface callback) {

		Map<String, String> params = getParamsAccessToken();
		// questionId must be non-null because of the direct toString call. schoolId and gradeId go
		// through String.valueOf, which turns a null into the text null.
		params.put("questionId",questionId.toString());
		params.put("schoolId", String.valueOf(schoolId));
		params.put("gradeId", String.valueOf(gradeId));
		params.put("isDispAll", String.valueOf(isDisplayAll));
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getKnowledgesOfQuestionById),
				Weak.class, activity, dialog, callback,true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取老师制定的错因标签"));
		
	}

	/**
	 * 查询题目对应的知识点树

	 * @param questionId
	 * @param isTopLevel
	 * @param parentKnowledgeId
	 * @param schoolId
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void getKnowledgeTreeOfQuestionId(Long questionId,
			boolean isTopLevel, Long parentKnowledgeId,
			Long schoolId, BaseActivity activity, String tag,
			Dialog dialog, HttpRequestCallBackInterface callback) {

		Map<String, String> params = getParamsAccessToken();
		params.put("questionId",String.valueOf(questionId));
		params.put("isTopLevel", String.valueOf(isTopLevel));
		// parentKnowledgeId is only sent below the top level. When isTopLevel is true, only
		// questionId, isTopLevel and schoolId go with the token, even if a parent id was given.
		if(!isTopLevel){
			params.put("parentKnowledgeId",String.valueOf(parentKnowledgeId));
		}
		
		params.put("schoolId", String.valueOf(schoolId));
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getKnowledgeTreeOfQuestionById),
				KnowLedge.class, activity, dialog, callback,true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "查询题目对应的知识点树"));
		
	}

	/**
	 * 获取订正任务的错题详情列表

	 * 
	 * @param examIds
	 *            订正获取错题的考试id集合
	 * @param examQuestionIdsStr
	 *            订正时错题的错题id拼接集合
	 * @param taskType
	 *            任务类型
	 * @param dialog
	 * @param callBack
	 */
	public static void getQuestionDetailList(String examIds,
			String examQuestionIdsStr, Integer taskType, int pageNo,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		// Each of the three filters is left out only when null; an empty string is still sent.
		Map<String, String> params = getParamsAccessToken();
		if (examIds != null) {
			params.put("examIds", examIds);
		}
		if (examQuestionIdsStr != null) {
			params.put("examQuestionIdsStr", examQuestionIdsStr);
		}
		if (taskType != null) {
			params.put("taskType", String.valueOf(taskType));
		}
		// Paging is always sent, with pageNo as given and size 999.
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getQuestionDetailList),
				QuestionPagerBean.class, activity, dialog, callBack, false,tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取错题详情列表"));
		
		
	}

	/**
	 * 获取某学科小黑屋的错题详情列表
	 * 
	 * @param subjectBaseId
	 * @param pageNo      页码(必选)
	 * @param dialog
	 * @param callBack
	 */
	public static void getQuestionDetailList(long subjectBaseId,int pageNo,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callBack) {
		// This overload shares the URL of the list above, but selects by subject with isDarkRoom
		// set to true instead of by exam ids.
		Map<String, String> params = getParamsAccessToken();
		params.put("subjectBaseId", String.valueOf(subjectBaseId));
		params.put("isDarkRoom", "true");
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getQuestionDetailList),
				QuestionPagerBean.class, activity, dialog, callBack, false,tag);
		// The log text looks up the subject name in the subjectNames array by subjectBaseId, so
		// the id must be a valid index into that array. For example, an id of 2 uses the third
		// name.
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "获取"+activity.getResources().getStringArray(R.array.subjectNames)[(int)subjectBaseId]+"小黑屋的错题详情"));
	}

	/**
	 * 给错题添加错因标签，备注

	 * 
	 * @param maintJson
	 *            {"questionId":题目ID,"knowledgeId":知识点Id,"mistakeMaint":"错因标签内容"}
	 * @param maintRemark
	 *            备注
	 * @param maintRemarkImg
	 *            备注图片
	 * @param dialog
	 * @param callBack
	 */
	public static void maintQuestion(String maintJson, String maintRemark,
			String maintRemarkImg, BaseActivity activity, String tag,
			Dialog dialog, HttpRequestCallBackInterface callBack) {
		Map<String, String> params = getParamsAccessToken();

		// All three fields are put unconditionally, so a missing remark or image goes into the map
		// as a null value.
		params.put("maintJson", maintJson);
		params.put("maintRemark", maintRemark);
		params.put("maintRemarkImg", maintRemarkImg);

		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.maintQuestion),
				String.class, activity, dialog, callBack, false, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName, "给错题添加错因标签，备注"));
		
	}

	/**
	 * 新手任务：获取老师发布的订正任务

	 * @param dialog
	 * @param callback
	 * @param tag
	 */

	public static void getReviseTaskForRookie(
			BaseActivity activity, Dialog dialog,
			HttpRequestCallBackInterface callback, String tag) {
		
		// The map holds only the access token; no other field is added for this request.
		Map<String, String> params = getParamsAccessToken();

		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getReviseTaskForRookie),
				Exam.class, activity, dialog, callback, true, tag);
		httpUtils.sendPostRequest(params,new LogMsg(activity.modeName,"新手任务：获取老师发布的订正任务"));
		
	
	}

}
