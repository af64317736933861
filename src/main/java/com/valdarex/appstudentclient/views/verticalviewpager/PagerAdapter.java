package com.valdarex.appstudentclient.views.verticalviewpager;

/**
 * VerticalViewPager 的页面适配器（与 ViewPager 的适配器相同）。
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
