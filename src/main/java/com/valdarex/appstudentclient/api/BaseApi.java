/*
 * Builds request URLs and shared parameter maps for the API classes, and sends two requests of its
 * own: the version check and the log upload. Server base addresses are read through LocalData from
 * resource ids chosen by Config, then cached in static fields. getUrl, getH5Url and getMsgUrl each
 * append a path string resource to the matching base address. Each request method fills a fresh
 * map and hands it to a new HttpUtils, with a LogMsg describing the call.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Update;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApi {

	/**
	 * 分页查询每页显示的最大条数
	 */
	public static final int PAGE_SIZE = 999;

	/**
	 * Cached base addresses. Each stays null or empty until its getter first reads it, and once it
	 * is non-empty it is kept for the life of the process.
	 */
	private static String imgServerAddress;
	private static String h5ServerAddress;
	private static String dataServerAddress;
	private static String msgServerAddress;

	public static String getImgServerAddress() {
		// Because the check is for empty, an empty stored value is never cached and is looked up
		// again on every call.
		if (StringUtils.isEmpty(imgServerAddress)) {
			imgServerAddress = LocalData.getStringByResId(Config
					.getImgServer());
		}
		return imgServerAddress;
	}

	public static String getH5ServerAddress() {
		if (StringUtils.isEmpty(h5ServerAddress)) {
			h5ServerAddress = LocalData.getStringByResId(Config.getH5Server());
		}
		return h5ServerAddress;
	}

	public static String getDataServerAddress() {
		if (StringUtils.isEmpty(dataServerAddress)) {
			dataServerAddress = LocalData.getStringByResId(Config
					.getDataServer());
		}
		return dataServerAddress;
	}

	public static String getMsgServerAddress() {
		if (StringUtils.isEmpty(msgServerAddress)) {
			msgServerAddress = LocalData.getStringByResId(Config
					.getMsgServer());
		}
		return msgServerAddress;
	}

	public static String getUrl(int urlId) {
		// The path resource is appended with no separator added, so any slash must come from one
		// of the two strings.
		return getDataServerAddress() + LocalData.getStringByResId(urlId);
	}

	public static String getH5Url(int urlId) {
		return getH5ServerAddress() + LocalData.getStringByResId(urlId);
	}

	public static String getMsgUrl(int urlId) {
		return getMsgServerAddress() + LocalData.getStringByResId(urlId);
	}

	public static Map<String, String> getParamsAccessToken() {
		// A new map is made on each call, so each API method can add its own fields without
		// touching other requests.
		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", LocalData.getAccessToken());
		return params;
	}

	/**
	 * 检测版本更新
	 * 
	 * @param versionNo
	 * @param activity
	 * @param dialog
	 * @param callback
	 */
	public static void checkVersion(int versionNo,BaseActivity activity, Dialog dialog,HttpRequestCallBackInterface callback, String tag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("versionNo", String.valueOf(versionNo));
		// category and versionType are fixed values, sent unchanged with every version check
		// alongside the caller's versionNo.
		params.put("category", "20");
		params.put("versionType", "21");
		HttpUtils httpUtils = new HttpUtils(getUrl(R.string.checkVersion),Update.class, activity, dialog, callback, false, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "检测版本更新"));
	}

	/**
	 * 
	 * @param msgtype 错误类型（0表示异常等未知错误--仅错误日志上传才用，1表示数据不同步）
	 * @param msg 错误信息
	 * @param dialog
	 * @param callback
	 * @param tag
	 */
	public static void uploadLogMsg(int msgtype,String msg,BaseActivity activity, Dialog dialog,HttpRequestCallBackInterface callback, String tag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("msgType", String.valueOf(msgtype));
		params.put("msg", msg);
		// Log messages go to the message server rather than the data server, and the reply is
		// handled with String as the type argument.
		HttpUtils httpUtils = new HttpUtils(getMsgUrl(R.string.uploadLogFile),String.class, activity, dialog, callback, false, tag);
		httpUtils.sendPostRequest(params, new LogMsg(activity.modeName, "上传单条日志信息"));
	}

}
