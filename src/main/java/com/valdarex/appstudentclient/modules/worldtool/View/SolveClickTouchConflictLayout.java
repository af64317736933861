/*
 * Lets child views keep taps while this layout takes swipes and reports their direction.
 * onInterceptTouchEvent records the press point and takes over the gesture once movement reaches
 * the system touch slop. onTouchEvent then compares the release point with that press point and
 * calls the slide listener for each axis that moved more than 40dp.
 */
package com.valdarex.appstudentclient.modules.worldtool.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.valdarex.appstudentclient.utils.DateUtils2;

public class SolveClickTouchConflictLayout extends RelativeLayout {


    /**
     * Press point: set in onInterceptTouchEvent and read by onTouchEvent on release, so both
     * methods depend on it.
     */
    private float downY;
    private float downX;

    /**
     * Reset on every press and every release, so one swipe's decision does not carry into the next
     * gesture.
     */
    private boolean intercepted;


    private OnSlideListener slideListener;

    public SolveClickTouchConflictLayout(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SolveClickTouchConflictLayout(Context context) {
        this(context, null);
    }

    public SolveClickTouchConflictLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //移动距离超过系统触摸阈值时拦截事件，由自身处理滑动

                if (Math.abs(downX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(downY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }

        return intercepted;
    }

    float upX = 0;
    float upY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the press keeps the rest of the gesture coming here when no child has
                // taken it.
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();

                //抬起时按移动距离（超过40dp）回调对应方向
                if ((downX - upX) > DateUtils2.dip2px(getContext(), 40.0F) && slideListener != null) {
                    slideListener.onSlideLeft();
                }

                if ((downX - upX) < -DateUtils2.dip2px(getContext(), 40.0F) && slideListener != null) {
                    slideListener.onSlideRight();
                }

                // A release above the press point (smaller y) calls onSlideDown, and a release
                // below it calls onSlideUp.
                if ((downY - upY) > DateUtils2.dip2px(getContext(), 40.0F) && slideListener != null) {
                    slideListener.onSlideDown();
                }
                if ((downY - upY) < -DateUtils2.dip2px(getContext(), 40.0F) && slideListener != null) {
                    slideListener.onSlideUp();
                }
        }
        return super.onTouchEvent(event);
    }

    public OnSlideListener getOnSlideListener() {
        return slideListener;
    }

    public void setmSetOnSlideListener(OnSlideListener setOnSlideListener) {
        slideListener = setOnSlideListener;
    }


    public interface OnSlideListener {
        public void onSlideLeft();

        public void onSlideRight();

        public void onSlideUp();

        public void onSlideDown();
    }


}
