/*
 * Runs keyword searches against the same URL as NoteBookApi.getClassifiedNoteBookQuestions but
 * reads replies as SearchResultList. Both methods send keyword, isDispAll and subjectBaseId on top
 * of getParamsAccessToken, and differ only in isDispAll and the log text.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.SearchResultList;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;

import java.util.Map;

/**
 * 搜索 Api
 */

public class SearchApi extends BaseApi {

    /**
     * 找符合条件的试卷，标签
     */
    public static void searchResultByKeyword(String keyword, Integer subjectBaseId, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("keyword", keyword);
        // isDispAll "true" marks the full search, while searchAssociate sends "false" on the same
        // URL.
        mParams.put("isDispAll", "true");
        // A null subjectBaseId becomes the text "null" through String.valueOf(Object). No
        // notebookId is sent, unlike the notebook call on this URL.
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getClassifiedNoteBookQuestions), SearchResultList.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "根据关键字搜索试卷/标签"));
    }

    /**
     * 搜索输入框联想
     */
    public static void searchAssociate(String keyword, Integer subjectBaseId, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("keyword", keyword);
        // Only this value separates the suggestion request from searchResultByKeyword.
        mParams.put("isDispAll", "false");
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getClassifiedNoteBookQuestions), SearchResultList.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "搜索输入框联想"));
    }
}
