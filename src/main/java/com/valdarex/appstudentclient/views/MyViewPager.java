/*
 * Pages register their content views by position with setObjectForPosition, and updateCurrentPage
 * picks the one that drives measuring; onMeasure then sizes the pager to that view's natural
 * height. The caller must call updateCurrentPage on each page change, or the height stays with the
 * old page.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager：各页登记自己的内容 View，切换页面时按当前页重新测量高度
 */
public class MyViewPager extends ViewPager {
    /**
     * Keyed by page position; registering again for a position replaces the view.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    /**
     * Starts at 0, so page 0 sets the height until the first update.
     */
    private int currentPage;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void updateCurrentPage(int position) {
        currentPage = position;
        // Starts a new measure pass, which picks up the new page's height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(currentPage);
        // With no view registered for the current page, the pager keeps its normal measuring.
        if (page != null) {
            // Measured with the pager's width spec and unlimited height to get the content's full
            // height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The pager's height is then fixed to exactly that value.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
