/*
 * Sends a student's selected wrong questions to the server, either to get a download link or to
 * pass them to the parents, and shares a link or text through QQ or WeChat. Each network call
 * shows a blocking progress dialog, passes it into the FamilyApi request, and closes it in the
 * success callback. Only success callbacks are handled here. A successful send to the parents or a
 * completed QQ share moves the activity to step 2 through showStep. A WeChat share only flags the
 * activity when the share starts.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.common.dialog.CreateDownloadLinkDialog;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.views.CopyDownloadLinkDialog;
import com.valdarex.baselibrary2.log.LogUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Runs the send and share actions of DownloadActivity, writing its processStep, pendingDone and
 * mTencent fields directly.
 */
public class DownloadActivityController {

    /**
     * The owning activity. The controller reads its fragmentManager and writes its fields, so it
     * must be the live activity.
     */
    DownloadActivity activity;

    public DownloadActivityController(DownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * At most one copy-link dialog is kept at a time, and showDownloadDialog replaces it.
     */
    private CopyDownloadLinkDialog downloadDialog;

    /**
     * Dismisses and drops any earlier dialog before building a new one, so repeated successful
     * sends never stack dialogs. The new dialog closes on back or on a touch outside it.
     */
    public void showDownloadDialog(String downLoadUrl) {

        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
              downloadDialog = null;
        }

        downloadDialog = new CopyDownloadLinkDialog(activity,
                downLoadUrl, false);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.setCancelable(true);
        downloadDialog.show();

    }

    /**
     * Requests a link for the selected questions. A non-null result is cast to String and shown in
     * the copy-link dialog. A null result falls back to CreateDownloadLinkDialog, and so does any
     * exception thrown by the cast or while showing the dialog.
     */
    public void sendMine(String sourceType, int subjectBaseId, String options, String type,
                         String examQuestionIds, String jkQuestionIds) {

        // The dialog is built before the request and also handed to FamilyApi. It is dismissed
        // here when the request succeeds.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "发送中...");
        FamilyApi.getInstance().requestSendErrorQuestionToMine(sourceType, subjectBaseId,
                options, type, examQuestionIds, jkQuestionIds, activity, null, dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        dialog.dismiss();
                        try {
                            if (object != null) {
                                String downLoadUrl = (String) object;
                                showDownloadDialog(downLoadUrl);
                            } else {
                                CreateDownloadLinkDialog.newInstance(activity).show(activity.fragmentManager, "");
                            }
                        } catch (Exception e) {
                            CreateDownloadLinkDialog.newInstance(activity).show(activity.fragmentManager, "");
                        }
                    }
                });

    }

    /**
     * Sends the same selection to the parents. The response body is ignored, and success alone
     * moves the activity to step 2.
     */
    public void sendParent(int subjectBaseId, String options, String examQuestionIds, String jkQuestionIds) {

        final ProgressDialog dialog = ProgressDialog.show(activity, "", "发送中...");
        FamilyApi.getInstance().requestSendErrorQuestionToParents(subjectBaseId,
                options, examQuestionIds, jkQuestionIds, activity, null, dialog, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object object) {
                        dialog.dismiss();
                        activity.processStep = 2;
                        activity.showStep();
                    }
                });

    }

    /**
     * Does nothing when no QQ client is available. Otherwise it creates the Tencent instance once,
     * keeps it on the activity for reuse, and shares the link as a default-type share with a fixed
     * title and summary. The result arrives in qqShareListener.
     */
    public void shareToQQ(String link) {

        if (BaseController.isQQClientAvailable(activity)) {
            if (activity.mTencent == null) {
                activity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        activity.getApplication());
            }
            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "我的错题");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我的错题");
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, link);
            activity.mTencent.shareToQQ(activity, params, qqShareListener);
        }

    }

    /**
     * Does nothing when WeChat is unavailable. Otherwise it sets the WeChat platform config before
     * every share and sends the content as plain text, with results reported to mUMShareListener.
     */
    public void shareToWX(String content) {

        if (BaseController.isWXClientAvailable(activity)) {
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
            ShareAction action = new ShareAction(activity);
            action.withText(content);
            action.setCallback(mUMShareListener);
            action.setPlatform(SHARE_MEDIA.WEIXIN);
            action.share();
        }

    }

    /**
     * Only onComplete moves the activity to step 2. Cancel and error are only logged, so the
     * activity stays on its current step.
     */
    public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtils.print("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            activity.processStep = 2;
            activity.showStep();

        }

        @Override
        public void onError(UiError e) {
            LogUtils.print(e.errorMessage);
        }
    };

    /**
     * The start of a share sets pendingDone on the activity; the result, error and cancel callbacks do
     * nothing.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            activity.pendingDone = true;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

}
