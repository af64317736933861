/*
 * Builds one TextView tab per ViewPager page from the adapter's titles, in a horizontal container
 * inside this scroll view. setViewPager stores the pager, listens for page changes and builds the
 * tabs; notifyDataSetChanged rebuilds them and updateTabStyles restyles all of them. Clicks move
 * the pager and page changes recolor the tabs, so the two stay in step.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（页面标题），点击切换页面，当前页的标签用选中颜色。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of this scroll view; holds the tabs in page order.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private Typeface typeface;
    private int typefaceStyle;
    /**
     * In sp units, applied through TypedValue.COMPLEX_UNIT_SP.
     */
    private int textSize = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the visible width so the weighted tabs fill it.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager's adapter must be set before this call, or no tabs are built.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Requires setViewPager to have run, since pager is read here; with no adapter the strip
        // becomes empty.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each click listener keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; e.g. three tabs on 1080px get
            // 360px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // New tabs get their size, font and colors right away.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            // Only the pager's current item uses selectedTextColor.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
    }

    /**
     * Each setter stores the value and restyles existing tabs; when called before setViewPager,
     * the value is kept and used once the tabs are built.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }
}
