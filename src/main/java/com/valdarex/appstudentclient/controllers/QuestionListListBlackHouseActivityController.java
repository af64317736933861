/*
 * Sends a restore or permanent-delete request for questions in the black house and shows a
 * progress dialog while it runs. On success it shows a matching toast and refreshes the activity's
 * fragment. Failure does nothing here.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;

import com.valdarex.appstudentclient.activitys.QuestionListLittleBlackHouseActivity;
import com.valdarex.appstudentclient.api.NoteBookApi;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class QuestionListListBlackHouseActivityController {
    QuestionListLittleBlackHouseActivity mActivity;

    public QuestionListListBlackHouseActivityController(QuestionListLittleBlackHouseActivity activity) {
        mActivity = activity;
    }

    //彻底删除或恢复小黑屋中的错题，dealType为1时恢复
    public void deleteOrRegainQuestionsOfDarkRoom(Long subjectBaseId, String examQuestionIdsStr, final int dealType) {
        // Skipped only when both the id string is empty by StringUtils.isEmpty and subjectBaseId
        // is null; either one alone is enough to send.
        if (StringUtils.isEmpty(examQuestionIdsStr) && subjectBaseId == null) {
            return;
        }

        final ProgressDialog progressDialog;

        // Only dealType 1 counts as restore in the texts; any other value shows the delete texts.
        // The value itself is passed to the API unchanged.
        if (dealType == 1) {
            progressDialog = ProgressDialog.show(mActivity, "", "恢复错题中...");
        } else {
            progressDialog = ProgressDialog.show(mActivity, "", "彻底删除错题,永不再看...");
        }

        NoteBookApi.deleteOrRegainQuestionsOfDarkRoom(subjectBaseId, examQuestionIdsStr, dealType, mActivity, null, progressDialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                progressDialog.dismiss();

                if (dealType == 1) {//如果是恢复
                    ToastUtils.ShowToastMessage(mActivity, "恢复成功");
                } else {
                    ToastUtils.ShowToastMessage(mActivity, "彻底删除成功");
                }

                // Refreshing mFragment reloads the list so it reflects the restored or deleted
                // questions.
                mActivity.mFragment.refreshLayout();

            }

            @Override
            public void requestFailure() {

            }
        });
    }
}
