/*
 * Gives RecyclerViews one shared setup, with a fixed size, nested scrolling off and no over-scroll
 * effect, then installs a staggered, grid, horizontal or vertical layout manager and the adapter.
 * The four init methods differ only in their layout manager, and each sets the layout manager
 * before the adapter. getEmptyView builds a screen-wide empty-state view with optional text lines,
 * where the second line also acts as a retry button.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.GridLayoutManagerPlus;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;

/**
 * 初始化RecyclerView工具类
 */

public class RcvInitUtils {

    /**
     * 初始化流式布局
     */
    public static void initStaggeredGridRcv(RecyclerView mRcv, int spanCount, BaseQuickAdapter mAdapter) {
        // Fixed size lets RecyclerView skip measuring itself again when adapter contents change;
        // this holds only if the list's own size does not depend on its items.
        mRcv.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scrolling to an enclosing
        // scrolling parent.
        mRcv.setNestedScrollingEnabled(false);
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // VERTICAL with spanCount columns: items fill the columns and the list scrolls up and
        // down.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
    }

    /**
     * 初始化网格布局
     */
    public static void initGridRcv(Context context, RecyclerView mRcv, int spanCount, BaseQuickAdapter mAdapter) {
        mRcv.setHasFixedSize(true);
        mRcv.setNestedScrollingEnabled(false);
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRcv.setLayoutManager(new GridLayoutManagerPlus(context, spanCount));
        mRcv.setAdapter(mAdapter);
    }

    /**
     * 初始化水平布局
     */
    public static void initHorizontalRcv(Context context, RecyclerView mRcv, RecyclerView.Adapter mAdapter) {
        mRcv.setHasFixedSize(true);
        mRcv.setNestedScrollingEnabled(false);
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // false means not reversed, so the first item sits at the left.
        mRcv.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
        mRcv.setAdapter(mAdapter);
    }

    /**
     * 初始化垂直布局
     */
    public static void initVerticalRcv(Context context, RecyclerView mRcv, BaseQuickAdapter mAdapter) {
        mRcv.setHasFixedSize(true);  //item内容发生改变，不会发生位置改变
        mRcv.setNestedScrollingEnabled(false);
        mRcv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRcv.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));
        mRcv.setAdapter(mAdapter);
    }

    /**
     * 提示空页面
     *
     * @param context
     * @param mRcv
     */
    public static View getEmptyView(Activity context, RecyclerView mRcv, String firstLineString, String secondLineString, View.OnClickListener retry) {
        // Passing the RecyclerView's parent as root, with attachToRoot false, lets the layout's
        // root attributes resolve without adding the view anywhere; the caller decides where it
        // goes.
        View view = context.getLayoutInflater().inflate(R.layout.layout_emptyview, (ViewGroup) mRcv.getParent(), false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is set as the root's width, so the empty view spans the
        // whole screen even when the list is horizontal.
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout lin = (LinearLayout) view.findViewById(R.id.ll_empty_root);
        lin.setLayoutParams(linearParams);
        // With a null or empty first string, the layout's own text for the first line is kept.
        if (!TextUtils.isEmpty(firstLineString)) {
            TextView textView = (TextView) view.findViewById(R.id.tv_line_one);
            textView.setText(firstLineString);
        }
        // The second line is shown and wired to retry only when text is given; otherwise it is
        // GONE. If retry is null, clicking the line does nothing.
        if (!TextUtils.isEmpty(secondLineString)) {
            TextView textView = (TextView) view.findViewById(R.id.tv_line_two);
            textView.setText(secondLineString);
            view.findViewById(R.id.tv_line_two).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_line_two).setOnClickListener(retry);
        } else {
            view.findViewById(R.id.tv_line_two).setVisibility(View.GONE);
        }
        return view;

    }
}
