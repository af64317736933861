/*
 * Adds edge-swipe callbacks to a ViewPager. On the first page a drag to the right, or on the last
 * page a drag to the left, by more than a pixel threshold calls the listener, while normal paging
 * still runs.
 */
package com.valdarex.appstudentclient.modules.worldtool.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SideViewPager extends ViewPager {

    /**
     * Set in dispatchTouchEvent, which sees every event, so the start point is known even when
     * onTouchEvent never receives the down event.
     */
    private int downX;
    /**
     * 当滑动距离大于该值时回调监听，默认200
     */
    private int criticalValue = 200;
    private OnSideListener sideListener;

    public void setOnSideListener(OnSideListener onSideListener) {
        sideListener = onSideListener;
    }

    public void setCriticalValue(int criticalValue) {
        this.criticalValue = criticalValue;
    }


    public interface OnSideListener {
        /**
         * 在第一页向右滑动超过临界值
         */
        void onPrevious();

        /**
         * 在最后一页向左滑动超过临界值
         */
        void onNext();
    }

    public SideViewPager(Context context) {
        this(context, null);
    }

    public SideViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //  记录按下时的x坐标
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ((int) ev.getX());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent mv) {
        switch (mv.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Checked on every move event, so one long drag can call the listener many times.
                // Example: downX 500 and x 250 on the last page give 250 > 200, which calls
                // onNext.
                if (downX - mv.getX() > criticalValue
                        && getCurrentItem() == getAdapter().getCount() - 1 && sideListener != null) {
                    sideListener.onNext();
                }
                if (mv.getX() - downX > criticalValue && getCurrentItem() == 0 && sideListener != null) {
                    sideListener.onPrevious();
                }
        }
        // The event still goes to the pager, so its own scrolling is kept.
        return super.onTouchEvent(mv);
    }
}
