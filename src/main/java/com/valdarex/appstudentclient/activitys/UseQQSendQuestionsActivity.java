/*
 * Lets the student send a question link to QQ and, once the share completes, empties the print
 * cart for that subject. The link URL and the Subject come from the launching intent in initData.
 * The sendByQQ button passes the URL to shareToQQ, whose completion callback calls
 * clearPrintCartQuestionsBySubjectBaseId. After the server confirms, the subject's local question
 * count is set to 0. The screen then closes, or opens the QQ sharing guide instead if that guide
 * has not yet been acknowledged.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.api.DownloadCartApi;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UseQQSendQuestionsActivity extends BaseActivity{
    private String url;
    private Subject subject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowP();
        setContentView(R.layout.activity_use_qq_send_questions);

        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        url = getIntent().getStringExtra("url");
        subject = (Subject)getIntent().getSerializableExtra("subject");
    }

    public void activityClickEvent(View view){
        if(Utils.isFastDoubleClick())return;
        switch (view.getId()){
            case R.id.icon_back:
                finish();
                break;
            case R.id.sendByQQ:
                shareToQQ(url);
                break;
        }
    }

    /**
     * 分享试卷到qq
     */
    private void shareToQQ(String title) {
        // Nothing happens when the QQ client is not available. The cancel and error callbacks are
        // empty too, so only a completed share clears the cart.
        if (BaseController.isQQClientAvailable(this)) {
            // 腾讯开发者上申请的应用id
            Tencent mTencent = Tencent.createInstance(
                    "YOUR_QQ_APP_ID", getApplication());
            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "我的错题");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "我的错题");
            // The parameter named title carries the shared target URL; the title and summary use
            // fixed text.
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, title);
            mTencent.shareToQQ(this, params, new IUiListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object object) {
                    //分享qq成功，清空学科题目
                    clearPrintCartQuestionsBySubjectBaseId();

                }

                @Override
                public void onError(UiError uiError) {

                }
            });
        }

    }


    /**
     * 清空学生学生学科题目
     */
    public void clearPrintCartQuestionsBySubjectBaseId(){
        final ProgressDialog dialog= ProgressDialog.show(this, "", "努力加载中...");
        // The progress dialog is passed to the request and is also dismissed here on success if it
        // is still showing.
        DownloadCartApi.clearPrintCartQuestionsBySubjectBaseId(subject.getSubjectBaseId(), this, null, dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object object) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Boolean result = (Boolean)object;
                // Only a true result updates the cached subject count through
                // LocalData.setBaseSubjectCount. PreferenceUtils defaults the guide flag to false,
                // so the guide screen opens until that preference is set.
                if(result){
                    subject.setQuestionCount(0);
                    LocalData.setBaseSubjectCount(subject);
                    boolean hasShow = PreferenceUtils.getBoolean(UseQQSendQuestionsActivity.this,Constants.USE_QQ_GUIDE_I_KNOW,false);
                    if(hasShow){
                        finish();
                    }else{
                        BaseController.jump2Activity(UseQQSendQuestionsActivity.this,UseQQSendQuestionsGuideActivity.class,true);
                    }
                }
            }
            @Override
            public void requestFailure() {
            }
        });
    }
}
