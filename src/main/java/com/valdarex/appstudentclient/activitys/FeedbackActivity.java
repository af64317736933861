/*
 * Collects free-text feedback and passes it to FeedbackController for submission. The text watcher
 * enables the submit button only while the trimmed input is non-empty. It also strips emoji as
 * they are typed and writes the filtered text back into the field. The submit click sends the
 * trimmed text; whitespace-only input is cleared instead of sent.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.controller.FeedbackController;
import com.valdarex.appstudentclient.util.EventLogger;
import com.valdarex.appstudentclient.util.ToastUtils;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.loglibrary.LogConfig;

/**
 * 意见反馈页
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private FeedbackController feedbackController;

    private TextView submitButton; // 提交按钮
    private EditText feedbackContent; // 意见反馈输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setPageName("意见反馈");

        // 初始化反馈控制器
        initController();
        // 绑定视图
        initViews();
        // 绑定监听者
        bindListeners();
        // 打点 - 意见反馈页
        logPageView();
    }

    /**
     * 打点 - 意见反馈页
     */
    private void logPageView() {
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView,
                "意见反馈", "查看_意见反馈", null);
    }

    /**
     * 初始化反馈控制器
     */
    private void initController() {
        // The controller receives this activity and is created before the views are bound.
        feedbackController = new FeedbackController(this);
        setFrontPage(getStringParam("front_page"));
    }

    /**
     * 绑定视图
     */
    private void initViews() {
        submitButton = (TextView) findViewById(R.id.submit);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // textWatcher is assigned at field initialization, so it already exists when this runs.
        feedbackContent.addTextChangedListener(textWatcher);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.icon_back) {
            goBack();
        } else if (viewId == R.id.submit) {
            // Input is trimmed before the check and before sending, e.g. "  ok " is sent as "ok";
            // whitespace-only input is wiped from the field.
            if (!TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
                feedbackController.submit(feedbackContent.getText().toString().trim());
            } else {
                feedbackContent.setText("");
            }
        }
    }

    /**
     * 输入监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change is checked on trimmed text, so spaces alone keep the button disabled.
            String feedbackContentText = s.toString().trim();
            if (TextUtils.isEmpty(feedbackContentText)) {
                submitButton.setEnabled(false);
            } else {
                if (ClickUtils.containsEmoji(feedbackContentText)) {
                    ToastUtils.show(FeedbackActivity.this, "不支持输入表情哦～");
                    feedbackContentText = filterEmoji(feedbackContentText);
                    // setText runs this watcher again with the filtered text; the cursor is then
                    // moved to the end of it.
                    feedbackContent.setText(feedbackContentText);
                    feedbackContent.setSelection(feedbackContentText.length());
                }
                // Input that held only emoji may be empty after filtering, which disables the
                // button.
                if (TextUtils.isEmpty(feedbackContentText)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * 过滤表情字符
     *
     * @param source 原字符串
     * @return 筛选后的字符串
     */
    private String filterEmoji(String source) {
        // Works per UTF-16 char, so each half of a surrogate pair is tested on its own by
        // isNotEmoji; kept chars are appended and the result is trimmed.
        int len = source.length();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (ClickUtils.isNotEmoji(codePoint)) {
                buf.append(codePoint);
            }
        }
        return buf.toString().trim();
    }
}
