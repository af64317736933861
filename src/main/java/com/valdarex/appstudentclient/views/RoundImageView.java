/*
 * Re-exports the worldtool module's RoundImageView under the views package by subclassing it. Each
 * of the three constructors only passes its arguments to the matching superclass constructor.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class RoundImageView extends com.valdarex.appstudentclient.modules.worldtool.View.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
