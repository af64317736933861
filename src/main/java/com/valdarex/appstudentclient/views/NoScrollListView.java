/*
 * Takes all its measuring from ListViewForScrollView, so it lists every row at full height inside
 * a scrolling parent.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不自己滚动的 ListView：高度展开到全部条目，用在可滚动的页面里
 */
public class NoScrollListView extends ListViewForScrollView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
