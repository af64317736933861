/*
 * Fills a flow layout with gray text tags built in code and reports the clicked tag's text to the
 * one registered listener.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 热门标签（热搜词、热门知识点）的流式布局，点击标签回调标签文字
 */
public class HotFlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(String name);
    }

    public HotFlowLayout(Context context) {
        super(context);
    }

    public HotFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; a null listener makes clicks do nothing.
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void clearTags() {
        removeAllViews();
    }

    /**
     * @param tags    标签文字
     * @param tagType 标签类别（100 热搜词，101 热门知识点）
     */
    public void setTags(List<String> tags, int tagType) {
        // Existing tags are removed first, so each call shows exactly the given list; tags must
        // not be null.
        removeAllViews();
        // 8dp in pixels, used as horizontal padding, half of it vertically, and the gap to the
        // right of and below each tag; e.g. density 2 gives 16px and 8px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (final String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextColor(Color.DKGRAY);
            view.setBackgroundColor(Color.parseColor("#EEEEEE"));
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTags still receives
                    // clicks.
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tag);
                }
            });
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, padding, padding);
            addView(view, params);
        }
    }
}
