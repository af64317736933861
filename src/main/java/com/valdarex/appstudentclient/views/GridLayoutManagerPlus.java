/*
 * Passes its two constructors straight to GridLayoutManager and adds no behavior; spanCount is the
 * number of columns in vertical orientation, or of rows in horizontal orientation.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器
 */
public class GridLayoutManagerPlus extends GridLayoutManager {

    public GridLayoutManagerPlus(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerPlus(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
