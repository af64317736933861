/*
 * Makes a ViewPager page vertically. Each touch's y is mapped onto the x axis and x onto y, scaled
 * by the view's size, so ViewPager's horizontal swipe logic reacts to vertical drags. A page
 * transformer cancels the horizontal offset and moves each page vertically instead.
 */
package com.valdarex.appstudentclient.views.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面按纵向排列，触摸事件的横纵坐标互换后交给 ViewPager 处理。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向滑动，再按位置纵向平移
                page.setTranslationX(page.getWidth() * -position);
                // For position -1, translationX +width cancels the horizontal placement and
                // translationY -height puts the page above.
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // E.g. in a 1080x1920 view, a touch at y 960 becomes x 540.
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back, because the same event still goes on to the children when it is not
        // intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
