/*
 * Sends the download cart requests: adding wrong questions, counting the questions in the cart,
 * listing them page by page, and clearing the cart for one subject. Each method starts from the
 * access-token map of BaseApi and adds its own fields. It then builds a data-server URL from a
 * string resource and posts through a new HttpUtils, with a LogMsg naming the action. The class
 * given to HttpUtils differs per call: Long, Subject, QuestionPagerBean or Boolean. Results come
 * back only through the callback passed in.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.QuestionPagerBean;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.Map;

public class DownloadCartApi extends BaseApi{

	/**
	 * 下载车-添加多道错题到下载车中

	 * @param examQuestionIdsStr
	 * @param examIdsStr
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void addMultiErrorQuestionToPrintCart(long subjectBaseId,
			String examQuestionIdsStr, String examIdsStr,
			BaseActivity activity, String tag,
			Dialog dialog, HttpRequestCallBackInterface callback) {
		Map<String, String> params = getParamsAccessToken();
		params.put("subjectBaseId", String.valueOf(subjectBaseId));
		// Null or empty id strings are left out rather than sent blank. Both may be left out, in
		// which case only the token and subjectBaseId are sent.
		if (!StringUtils.isEmpty(examQuestionIdsStr)) {
			params.put("examQuestionIdsStr", examQuestionIdsStr);
		}
		if (!StringUtils.isEmpty(examIdsStr)) {
			params.put("examIdsStr", examIdsStr);
		}
		HttpUtils httpUtils = new HttpUtils(
				getUrl(R.string.addMultiErrorQuestionToPrintCart),
				Long.class, activity, dialog, callback, false, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "添加多道题到下载车"));

	}
	

	/**
	 * 查询下载车中的题目数量

	 * @param subjectBaseId
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void getQuestionCountOfPrintCart(Long subjectBaseId,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callback) {
		Map<String, String> params = getParamsAccessToken();
		// A null subjectBaseId omits the field entirely. The other methods here take a primitive
		// id and always send it.
		if (subjectBaseId != null) {
			params.put("subjectBaseId", String.valueOf(subjectBaseId));
		}
		// Of the four cart calls, this is the only one that passes true to HttpUtils; the other
		// three pass false.
		HttpUtils httpUtils = new HttpUtils(
				getUrl(R.string.getQuestionCountOfPrintCart), Subject.class,
				activity, dialog, callback, true, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "获取打印车题目数量"));

	}
	

	/**
	 * 查询下载车中的试卷中的题目详情

	 * @param subjectBaseId 学科基本EnumSubjectBase对应的ID(必选)
	 * @param pageNo      页码(必选)
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void getPrintQuestionsInfo(long subjectBaseId,int pageNo,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callback) {
		Map<String, String> params = getParamsAccessToken();
		params.put("subjectBaseId", String.valueOf(subjectBaseId));
		params.put("pageNo", String.valueOf(pageNo));
		// The page size is the shared PAGE_SIZE, so for pageNo 1 up to 999 questions are requested
		// in one call.
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		// status is fixed to 0 for every cart listing; callers cannot change it.
		params.put("status", "0");
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getPrintQuestionsInfo),
				QuestionPagerBean.class, activity, dialog, callback, false, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "查询打印车题目信息"));
	}
	

	/**
	 * 下载车-清空下载车中的所有错题数据
	 * @param subjectBaseId
	 * @param dialog
	 * @param callback
	 */
	public static void clearPrintCartQuestionsBySubjectBaseId(long subjectBaseId,
			BaseActivity activity, String tag, Dialog dialog,
			HttpRequestCallBackInterface callback) {
		Map<String, String> params = getParamsAccessToken();
		 // subjectBaseId is a primitive and is always sent, so each clear request names exactly
		 // one subject.
		 params.put("subjectBaseId", String.valueOf(subjectBaseId));
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.clearPrintCartQuestionsBySubjectBaseId),
				Boolean.class, activity, dialog, callback, false, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "清空下载车"));
	}
}
