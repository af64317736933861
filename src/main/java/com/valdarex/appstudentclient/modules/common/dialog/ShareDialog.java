/*
 * Shows a bottom-anchored sharing sheet with four share targets and a cancel entry, and reports
 * the chosen target to a caller-supplied callback as one of the SHARE_ constants. The constructors
 * inflate the layout, size the window and wire every entry to the dialog's own onClick. show()
 * then pins the window to the bottom with an animation, and every click, whether on a target or on
 * cancel, closes the dialog.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 分享对话框
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the codes passed to ClickCallback.onShare, and onClick sends only these four
     * values.
     */
    public static final int SHARE_QQ = 1;
    public static final int SHARE_QZONE = 2;
    public static final int SHARE_WX = 3;
    public static final int SHARE_WX_CIRCLE = 4;

    private ClickCallback callback;

    public ShareDialog(Context context, ClickCallback callback) {
        // The sheet is full width and as tall as its content, so with the bottom gravity set in
        // show() it sits along the bottom edge of the screen.
        this(context, R.layout.dialog_share, R.style.bottom_dialog, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        this.callback = callback;
    }

    // 自定义Dialog
    public ShareDialog(Context context, int layoutRes, int style, int width, int height) {
        super(context, style);
        // The content view must be set before setListener runs, because its findViewById calls
        // look up views in this layout. The layout must therefore hold all five ids.
        setContentView(layoutRes);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);

        setListener();
    }

    private void setListener() {
        findViewById(R.id.ll_share_wx).setOnClickListener(this);
        findViewById(R.id.ll_share_wx_circle).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancle).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel has no case and falls to default, so it sends no callback but is still dismissed
        // below.
        switch (v.getId()) {
            case R.id.ll_share_wx:
                callback.onShare(SHARE_WX);
                break;
            case R.id.ll_share_wx_circle:
                callback.onShare(SHARE_WX_CIRCLE);
                break;
            case R.id.ll_share_qq:
                callback.onShare(SHARE_QQ);
                break;
            case R.id.ll_share_qzone:
                callback.onShare(SHARE_QZONE);
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface ClickCallback {
        void onShare(int type);
    }
}
