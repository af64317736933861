/*
 * Sends a feedback text for FeedbackActivity through AccountApi, passing no progress dialog and a
 * null last argument. On success it shows a submitted message and backs out of the activity. On
 * failure it shows a failure message and leaves the screen open with its text still there.
 */
package com.valdarex.appstudentclient.modules.me.controllers;

import com.valdarex.appstudentclient.modules.me.activity.FeedbackActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.ToastUtils;

public class FeedbackController {
    private FeedbackActivity activity;

    public FeedbackController(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    public void feedback(String content) {
        AccountApi.getInstance().requestFeedback(content, activity, null, new HttpCallBack() {

            @Override
            public void requestSuccess(Object response) {
                ToastUtils.ShowToastMessage(activity, "提交成功");
                activity.onBackPressed();
            }

            @Override
            public void requestFailure(int failureCode) {
                ToastUtils.ShowToastMessage(activity, "提交失败");
            }

        }, null);
    }
}
