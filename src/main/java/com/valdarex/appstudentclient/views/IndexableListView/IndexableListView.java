/*
 * The list draws its rows, then draws the IndexScroller on top when fast scroll is on and the bar
 * is visible. Touches go to the scroller first and reach the list only when it declines them.
 * Adapter and size changes are forwarded so the scroller can follow the list's sections and
 * bounds.
 */
package com.valdarex.appstudentclient.views.IndexableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带右侧字母索引条的 ListView：快速滚动打开时由 IndexScroller 画出索引条并处理它上面的触摸。
 */
public class IndexableListView extends ListView {
    /**
     * super.setFastScrollEnabled is never called, so ListView's own fast scroller stays off and
     * this flag stands for the index bar.
     */
    private boolean mIsFastScrollEnabled = false;
    /**
     * Set by setScrollerVisibility; it hides the bar without discarding the scroller.
     */
    private boolean mScrollerVisible = true;
    private IndexScroller mScroller = null;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFastScrollEnabled() {
        return mIsFastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        mIsFastScrollEnabled = enabled;
        if (mIsFastScrollEnabled) {
            if (mScroller == null) {
                // Created once and reused while enabled; setAdapter forwards only to an existing
                // scroller, so enable fast scroll before setting the adapter.
                mScroller = new IndexScroller(getContext(), this);
            }
        } else if (mScroller != null) {
            // Disabling hides and drops the scroller, so enabling again builds a new one.
            mScroller.hide();
            mScroller = null;
        }
    }

    /** 多选时隐藏索引条 */
    public void setScrollerVisibility(boolean visible) {
        mScrollerVisible = visible;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mScroller != null && mScrollerVisible) {
            // Drawn after super.draw so the bar appears above the rows.
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A hidden bar takes no touches, so the list then scrolls normally.
        if (mScroller != null && mScrollerVisible && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (mScroller != null) {
            mScroller.setAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
