/*
 * Lays items out like LinearLayoutManager, but never scrolls vertically and sizes the RecyclerView
 * to the total size of its items. onMeasure walks every adapter position and measures each one
 * through measureChild into the shared mMeasuredDimension array. It sums the sizes along the
 * orientation and takes the cross size from the first item.
 */
package com.valdarex.appstudentclient.modules.recommend.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class NoScrollLinearLayoutManagerPlus extends LinearLayoutManager {

    private static final String TAG = NoScrollLinearLayoutManagerPlus.class.getSimpleName();

    /**
     * Scratch output of measureChild, reused for every item: index 0 is the measured width plus
     * left and right margins, and index 1 is the measured height plus top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException thrown during layout is printed rather than propagated.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // For a vertical list with item heights 40, 50 and 60, height ends at 150, and width is
        // the first item's width.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only an EXACTLY spec replaces the summed size. The fall-through into AT_MOST and
        // UNSPECIFIED does nothing, so those modes keep the summed size even when it is larger
        // than the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
        setSmoothScrollbarEnabled(true);
        setAutoMeasureEnabled(true);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimension) {
        try {
            // Each view is taken from the recycler and measured against the parent's padding and
            // its own layout params, then recycled. If anything throws, the exception is ignored
            // and measuredDimension keeps the previous item's values.
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
        }
    }

    protected NoScrollLinearLayoutManagerPlus() {
        super(null);
    }
}
