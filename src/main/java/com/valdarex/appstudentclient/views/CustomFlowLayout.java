/*
 * Subclasses the flow layout library's FlowLayout only to expose its two constructors here; all
 * layout comes from that base class.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行
 */
public class CustomFlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
