// Stand-in for blankj utilcode (com.blankj.utilcode.util) SpanUtils: builds styled text piece by piece; a style set after append() applies to that piece.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

public final class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private Integer foregroundColor;
    private boolean strikethrough;

    public SpanUtils append(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    public SpanUtils setStrikethrough() {
        strikethrough = true;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return builder;
    }

    private void apply() {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (foregroundColor != null) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (strikethrough) {
            builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        foregroundColor = null;
        strikethrough = false;
    }
}
