/*
 * Offers setSlide as another name for setScrollble: false stops swipe paging, true restores it,
 * and nothing else is added.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关闭手势滑动的 ViewPager（setSlide(false) 后只能由代码切换页面）
 */
public class ViewPagerSlide extends ScrollableViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        setScrollble(slide);
    }
}
