/*
 * Chainable contract for a view that draws a badge: every setter returns IPrompt, and colour,
 * size, radius and padding are passed as resource ids rather than raw values.
 */
package com.valdarex.baselibrary2.ui.widget.prompt;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.FloatRange;

/**
 * 带提示（红点、数字）的控件；设置后调用commit生效
 */
public interface IPrompt {

    //模式：0无提示 1数字 2红点
    IPrompt setPromptMode(int mode);

    IPrompt setPromptText(String text);

    IPrompt setPromptText(int number);

    IPrompt setPromptTextColor(@ColorRes int colorRes);

    IPrompt setPromptTextSize(@DimenRes int dimenRes);

    IPrompt setPromptBackgroundColor(@ColorRes int colorRes);

    IPrompt setPromptRadius(@DimenRes int dimenRes);

    IPrompt setPromptPadding(@DimenRes int dimenRes);

    //位置：0左上 4右上
    IPrompt setPromptPosition(int position);

    /**
     * The scale is a fraction from 0 to 1, as the annotation declares.
     */
    IPrompt setPromptWidthPaddingScale(@FloatRange(from = 0.0, to = 1) float padding);

    IPrompt setPromptHeightPaddingScale(@FloatRange(from = 0.0, to = 1) float padding);

    IPrompt commit();
}
