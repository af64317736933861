/*
 * Wires a RecyclerView to an adapter with either a vertical list or a grid layout, and builds an
 * empty-state view. setupRecyclerView holds the vertical setup, and initRecyclerView, init, setup
 * and setupAdapter only forward to it. createEmptyView returns a new view and does not add it
 * anywhere.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表（RecyclerView）的常用设置与空数据提示
 */
public class RecyclerViewUtils {

    /** 竖向列表 */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // reverseLayout is false, so the first item sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setupRecyclerView(context, recyclerView, adapter);
    }

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setupRecyclerView(context, recyclerView, adapter);
    }

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setupRecyclerView(context, recyclerView, adapter);
    }

    public static void setupAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        setupRecyclerView(context, recyclerView, adapter);
    }

    /** 网格列表 */
    public static void setupGrid(Context context, RecyclerView recyclerView, int spanCount, RecyclerView.Adapter adapter) {
        // spanCount sets the number of columns of the vertically scrolling grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 空数据时显示的提示：标题、副标题（为空时不显示），点击时调用 listener
     */
    public static View createEmptyView(Context context, RecyclerView recyclerView, String title, String subTitle, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Once the list has been laid out, its current height is used so the message centres in
        // the space the list takes; before layout the height is 0 and MATCH_PARENT is used.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                recyclerView.getHeight() > 0 ? recyclerView.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(context);
        // A null title still adds the TextView, which then shows no text.
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        // Sizes are in sp, the unit TextView.setTextSize(float) uses.
        titleView.setTextSize(16);
        layout.addView(titleView);
        if (subTitle != null && !subTitle.isEmpty()) {
            TextView subView = new TextView(context);
            subView.setText(subTitle);
            subView.setTextColor(Color.GRAY);
            subView.setTextSize(14);
            layout.addView(subView);
        }
        if (listener != null) layout.setOnClickListener(listener);
        return layout;
    }
}
