/*
 * Collects free-text feedback, keeps emoji out of it and hands the trimmed text to
 * FeedbackController when submit is tapped. A TextWatcher checks the input after every edit. It
 * enables submit only for non-blank text, and when it finds emoji it shows a toast and replaces
 * the text with stripEmoji's result. onCreate must create the controller and find the views before
 * bindListeners attaches the watcher, because the watcher and the click handler both use those
 * fields.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.me.controllers.FeedbackController;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.Utils;

/**
 * 意见反馈类
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private FeedbackController feedbackPresenter;
    private TextView submitButton;
    private EditText feedbackContent;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means text made only of spaces counts as empty and keeps submit disabled.
            String str = s.toString().trim();
            if (TextUtils.isEmpty(str)) {
                submitButton.setEnabled(false);
            } else {
                if (Utils.containsEmoji(str)) {
                    ToastUtils2.show(FeedbackActivity.this, "不支持输入表情哦～");
                    str = stripEmoji(str);
                    // setText runs this watcher again with the stripped text, and setSelection
                    // moves the cursor to the end because setText would otherwise leave it at the
                    // start.
                    feedbackContent.setText(str);
                    feedbackContent.setSelection(str.length());
                }
                // Checked again because stripping can leave nothing; e.g. input made only of emoji
                // becomes empty and submit stays off.
                if (TextUtils.isEmpty(str)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * 过滤掉表情字符
     *
     * @param str
     * @return
     */
    private String stripEmoji(String str) {
        // The loop works on Java chars, so a character outside the basic plane is seen as two
        // surrogate chars, and each one is tested on its own.
        int length = str.length();
        StringBuilder keptChars = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char point = str.charAt(i);
            // Chars for which isNotEmojiCharacter returns true are kept and all others are dropped;
            // the result is trimmed.
            if (Utils.isNotEmojiCharacter(point)) {
                keptChars.append(point);
            }
        }
        return keptChars.toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initPresenter();
        initViews();
        bindListeners();
    }

    private void initPresenter() {
        feedbackPresenter = new FeedbackController(this);
    }

    private void initViews() {
        submitButton = (TextView) findViewById(R.id.submit);
        feedbackContent = (EditText) findViewById(R.id.feedback_content);
    }

    private void bindListeners() {
        feedbackContent.addTextChangedListener(textWatcher);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.submit:
                // Trimmed again here because the watcher only sets the button state; blank input
                // is cleared instead of being sent.
                if (!TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
                    feedbackPresenter.feedback(feedbackContent.getText().toString().trim());
                } else {
                    feedbackContent.setText("");
                }
                break;
        }

    }
}
