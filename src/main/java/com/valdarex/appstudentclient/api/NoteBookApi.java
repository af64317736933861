/*
 * Wraps the notebook, dark-room and print-cart requests. Every method starts from the map given by
 * getParamsAccessToken, adds its own fields as strings, and POSTs through a new HttpUtils, whose
 * result class sets how the reply is parsed and whose callback receives it. Some methods share one
 * URL and differ only in the fields they add: the two list calls share getNoteBookList, and the
 * two add calls share addErrorQuestionToNoteBook. Optional id lists are left out of the map when
 * empty. The boolean passed to HttpUtils is true only for the subject list and dark-room count
 * calls.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.ClassifiedNoteBookQuestions;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.beans.NoteBookList;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.Map;

public class NoteBookApi extends BaseApi {
    /**
     * 获取错题箱和错题本图标列表
     */
    public static void getNoteBookList(BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // Reads the reply as NoteBookList with the false flag. The subject-filtered call below
        // hits the same URL but reads NoteBook with true.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getNoteBookList), NoteBookList.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "查询错题本列表"));
    }

    /**
     * 错题本--根据 subjectBaseId 获取错题本名称、错题本ID
     */
    public static void getNoteBookListBySubjectBaseId(long subjectBaseId,BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("subjectBaseId",String.valueOf(subjectBaseId));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getNoteBookList), NoteBook.class, mActivity, dialog, callback,true, tag);
        // The log text embeds the subject name from LocalData.getSubjectNameById, so that lookup
        // runs on every call even though only the log uses it.
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "获取"+LocalData.getSubjectNameById(subjectBaseId)+"科目的错题本列表"));
    }

    /**
     * 错题本页面--右下角菜单--添加/新建错题本
     */
    public static void wrongTopicBookAdd(String name, long subjectBaseId, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("name", name);
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.addNoteBook), NoteBook.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "添加错题本"));
    }

    /**
     * 错题本--删除错题本
     */
    public static void wrongTopicBookDel(Long noteBookId, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // The key here is notebookId, while rename below sends id. A null noteBookId becomes the
        // text "null" through String.valueOf(Object).
        mParams.put("notebookId", String.valueOf(noteBookId));
        // Reads the reply as plain String rather than as a bean.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.delNoteBook), String.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "删除错题本"));
    }

    /**
     * 错题本--重命名错题本--服务接口
     */
    public static void wrongTopicBookRename(Long id, String name, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // The notebook id goes under id here, not under notebookId as in wrongTopicBookDel. The
        // reply is read as NoteBook.
        mParams.put("id", String.valueOf(id));
        mParams.put("name", name);
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.editNoteBook), NoteBook.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "修改错题本名称"));
    }

    /**
     * 错题本--查看--分类标签统计
     * notebookId 为null时,说明是错题箱
     * notebookId不为null时,说明是错题本
     */
    public static void getClassifiedNoteBookQuestions(Long notebookId, Integer subjectBaseId, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // A null notebookId selects the wrong-question box, so notebookId is sent as "0" together
        // with subjectBaseId. Otherwise only the notebook id goes and subjectBaseId is ignored:
        // notebookId 15 with subjectBaseId 2 sends just notebookId=15.
        if (notebookId == null) {
            mParams.put("notebookId", "0");
            mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        } else {
            mParams.put("notebookId", String.valueOf(notebookId));
        }
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getClassifiedNoteBookQuestions), ClassifiedNoteBookQuestions.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "获取错题本的试卷，标签列表"));
    }

    /**
     * 错题本--左上角--选择题目,加入小黑屋
     */
    public static void addQuestionsToBlackHouse(String examIdsStr, String examQuestionIdsStr, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // Each id list is added only when StringUtils.isEmpty reports it non-empty, so an empty
        // selection leaves the key out instead of sending a blank value.
        if (!StringUtils.isEmpty(examIdsStr)) {
            mParams.put("examIdsStr", examIdsStr);
        }
        if (!StringUtils.isEmpty(examQuestionIdsStr)) {
            mParams.put("examQuestionIdsStr", examQuestionIdsStr);
        }
        // The notebook list is fixed to "0" here; unlike addQuestionsToNoteBook, the caller cannot
        // choose target notebooks.
        mParams.put("noteBookIdsStr", "0");
        //status ：错题本0 错题箱1
        mParams.put("status", "0");

        // Same URL as addQuestionsToNoteBook, with the reply read as Integer. The two calls differ
        // only in status and noteBookIdsStr.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.addErrorQuestionToNoteBook), Integer.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "加入错题到小黑屋"));
    }

    /**
     * 错题箱--左上角--选择题目,加入错题本
     */
    public static void addQuestionsToNoteBook(String examIdsStr, String examQuestionIdsStr,
                                              String noteBookIdsStr,
                                              BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        if (!StringUtils.isEmpty(examIdsStr)) {
            mParams.put("examIdsStr", examIdsStr);
        }
        if (!StringUtils.isEmpty(examQuestionIdsStr)) {
            mParams.put("examQuestionIdsStr", examQuestionIdsStr);
        }
        // Caller-chosen notebook ids go only when non-empty, and the key is omitted otherwise,
        // whereas addQuestionsToBlackHouse always sends "0".
        if (!StringUtils.isEmpty(noteBookIdsStr)) {
            mParams.put("noteBookIdsStr", noteBookIdsStr);
        }

        // Always "1" here. Together with noteBookIdsStr, this is the only thing that separates
        // this call from addQuestionsToBlackHouse.
        mParams.put("status", "1");

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.addErrorQuestionToNoteBook), Integer.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "加入错题到错题本"));
    }

    /**
     * 小黑屋 -- 查看所有错题--查询小黑屋错题列表的数量
     */
    public static void getQuestionCountForDarkRoom(BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // isDefault is always sent as "false". The reply is read as NoteBook with the true flag,
        // like getNoteBookListBySubjectBaseId.
        mParams.put("isDefault", "false");
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getQuestionCountForDarkRoom), NoteBook.class, mActivity, dialog, callback, true, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "查询小黑屋错题的数量"));
    }

    /**
     * 小黑屋 -- 查看所有错题--彻底删除/恢复小黑屋错题
     */
    public static void deleteOrRegainQuestionsOfDarkRoom(Long subjectBaseId, String examQuestionIdsStr, int dealType, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // Both filters are optional: a null subjectBaseId or an empty id list leaves its key out,
        // while dealType is always sent as its decimal text.
        if (subjectBaseId != null) {
            mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        }
        if (!StringUtils.isEmpty(examQuestionIdsStr)) {
            mParams.put("examQuestionIdsStr", examQuestionIdsStr);
        }
        mParams.put("dealType", String.valueOf(dealType));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.deleteOrRegainQuestionsOfDarkRoom), String.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "彻底删除/恢复小黑屋错题"));
    }

    /**
     * 打印车--删除打印车的错题
     */
    public static void delPrintCartErrorQuestion(long subjectBaseId, String examQuestionIdsStr, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // Unlike the dark-room call, both fields are put unconditionally, so an empty or null
        // examQuestionIdsStr is still placed in the map under its key.
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        mParams.put("examQuestionIdsStr", examQuestionIdsStr);
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.delPrintCartErrorQuestion), String.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "从打印车删除题目"));
    }

    /**
     * 打印车--打印错题
     */
    public static void downloadQuestions(long subjectBaseId, String options, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        // options is passed through as given. sendErrorQuestionToParents builds the same two
        // fields and differs only in URL and log text.
        mParams.put("options", options);
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.downloadQuestions), String.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "打印错题"));
    }

    /**
     * 打印车--发送打印内容到绑定的家长
     */
    public static void sendErrorQuestionToParents(long subjectBaseId, String options, BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        mParams.put("subjectBaseId", String.valueOf(subjectBaseId));
        mParams.put("options", options);
        // Same reply handling as downloadQuestions: read as String, with the false flag and the
        // caller's tag.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.sendErrorQuestionToParents), String.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "发送给父母"));
    }

    /**
     * 打印车--查询该学生是否有绑定的家长
     */
    public static void hasBindedParent(BaseActivity mActivity, String tag, Dialog dialog, HttpRequestCallBackInterface callback) {
        Map<String, String> mParams = getParamsAccessToken();
        // Sends only the base map and reads the reply as Boolean.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.hasBindedParent), Boolean.class, mActivity, dialog, callback, false, tag);
        httpUtils.sendPostRequest(mParams, new LogMsg(mActivity.modeName, "查询该学生是否有绑定的家长"));
    }
}
