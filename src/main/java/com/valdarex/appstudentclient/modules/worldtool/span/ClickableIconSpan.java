package com.valdarex.appstudentclient.modules.worldtool.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的图标区域：覆盖图标的占位文字，不加下划线；点击动作由调用方重写 onClick
 */
public class ClickableIconSpan extends ClickableSpan {
    /**
     * @param placeholder 被图标覆盖的占位文字（由调用方设置区间）
     */
    public ClickableIconSpan(String placeholder) {
    }

    /**
     * Does nothing here; callers override onClick for the action.
     */
    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link colour is not applied; only the underline is turned
        // off.
        ds.setUnderlineText(false);
    }
}
