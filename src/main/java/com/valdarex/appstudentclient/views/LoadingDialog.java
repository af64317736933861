/*
 * Builds a centered spinner with an optional white text line in code, using the theme passed in;
 * every text setter ends in setLoadingText, which also shows or hides the line.
 */
package com.valdarex.appstudentclient.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字（没有文字时不显示）
 */
public class LoadingDialog extends Dialog {
    private final TextView tipsView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp of padding around the content, e.g. 48px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        // Hidden until non-empty text is set, so a plain spinner takes no extra space.
        tipsView.setVisibility(View.GONE);
        layout.addView(tipsView);
        setContentView(layout);
    }

    public void setLoadingText(String text) {
        tipsView.setText(text);
        // Null and empty text both hide the line.
        tipsView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String text) {
        setLoadingText(text);
    }

    /**
     * setTips and withMessage return this, so a caller can chain a call such as show() onto them.
     */
    public LoadingDialog setTips(String text) {
        return withMessage(text);
    }

    public LoadingDialog withMessage(String text) {
        setLoadingText(text);
        return this;
    }
}
