/*
 * Shows a question stem file and closes on a tap. launch refuses an empty path with a toast and
 * otherwise passes the path as the filePath extra. initViews reads the path back and hands it to
 * the MultiFormatsFileView. Taps on the file view or on the surrounding layout both finish the
 * activity, and they share one timestamp.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookQuestionDetailPresenter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 功能：笔记本题干页面
 */

public class NoteBookQuestionDetailActivity extends BaseRxActivity<NoteBookQuestionDetailPresenter> {

    @Bind(R.id.mf_question)
    MultiFormatsFileView mMultiFormatsFileView;
    @Bind(R.id.rl_content)
    RelativeLayout mContentRl;

    /**
     * Time of the last accepted tap in milliseconds. Both listeners share it, so a second tap on
     * either view within 200 ms is ignored.
     */
    private long lastClickTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notebook_question_detail_layout;
    }

    @Override
    protected void initViews() {
        mMultiFormatsFileView.setFileContent(getFilePath(getIntent().getExtras()));
        mMultiFormatsFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // For example, taps at t=1000 and t=1150 are 150 ms apart, so only the first one
                // calls finish.
                if (System.currentTimeMillis() - lastClickTime > 200) {
                    lastClickTime = System.currentTimeMillis();
                    finish();
                }
            }
        });
        mContentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (System.currentTimeMillis() - lastClickTime > 200) {
                    lastClickTime = System.currentTimeMillis();
                    finish();
                }

            }
        });
    }

    private String getFilePath(Bundle extras){
        // Returns an empty string only when there are no extras at all. If extras exist but lack
        // filePath, getString returns null.
        return (extras != null) ? extras.getString("filePath") : "";
    }

    public static void launch(String filePath, BaseRxActivity mActivity) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils2.show(mActivity,"暂无题干");
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("filePath", filePath);
        Intent mIntent = new Intent(mActivity, NoteBookQuestionDetailActivity.class);
        mIntent.putExtras(mBundle);
        mActivity.startActivity(mIntent);
    }
}
