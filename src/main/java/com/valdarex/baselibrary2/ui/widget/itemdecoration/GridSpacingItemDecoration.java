/*
 * Spaces RecyclerView items evenly by giving every side of each item half the configured
 * dimension, so neighbours end up one full spacing apart while outer edges get only half.
 */
package com.valdarex.baselibrary2.ui.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;

    public GridSpacingItemDecoration(Context context, @DimenRes int spacingRes) {
        // Integer halving means 16 px gives 8 per side, while an odd 15 px gives 7, so 14 between
        // items.
        mSpacing = context.getResources().getDimensionPixelSize(spacingRes) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
    }
}
