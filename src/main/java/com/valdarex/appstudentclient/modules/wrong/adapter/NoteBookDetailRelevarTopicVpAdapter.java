/*
 * Pages through a fixed list of prebuilt item views. Each page's view is both added to the
 * container and used as its key, and removed again when paged out. It remembers which page is
 * current, and the tag, reset, dialog and activity-result calls act on the view at that remembered
 * index. Callers must keep that index in step with the visible page through setCurrentPosition.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.views.NoteBookViewpagerItemView;

import java.util.ArrayList;

/**
 * 相关知识点Vp的adapter
 */
public class NoteBookDetailRelevarTopicVpAdapter extends PagerAdapter {
    private ArrayList<NoteBookViewpagerItemView> views; //存放view的数据
    /**
     * Starts at 0 until setCurrentPosition is called.
     */
    private int currentPosition; //当前选中的位置

    public NoteBookDetailRelevarTopicVpAdapter(ArrayList<NoteBookViewpagerItemView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The view itself is the key returned by instantiateItem, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        NoteBookViewpagerItemView view = views.get(position);
        // The view is detached but stays in the list, so the same instance is added back when the
        // page returns.
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NoteBookViewpagerItemView viewpagerItemView = views.get(position);
        container.addView(viewpagerItemView);
        return viewpagerItemView;
    }

    /**
     * 绑定题目的详情内容
     */
    public void bindQuestionDetail(QuestionDetailObject detailObject, int position) {
        NoteBookViewpagerItemView itemView = views.get(position);
        itemView.setQuestionDetailObject(detailObject);
        // The detail object must be set first, since the view is then refreshed with its own root
        // view.
        itemView.setData(itemView.getView());
    }
    /**
     * 记录当前选中vp的位置
     */
    public void setCurrentPosition(int position) {
        // Not range-checked; a later call using a position outside the list fails when the view is
        // looked up.
        this.currentPosition = position;
    }

    /**
     * 重置当前vp显示的题目的内容
     */
    public void resetCurrentItem() {
        NoteBookViewpagerItemView itemView = views.get(currentPosition);
        itemView.reloadRevise();
    }
    /**
     * 设置当前vp显示的题目的标签内容
     */
    public void setCurrentSuggestTags(String tags) {
        NoteBookViewpagerItemView itemView = views.get(currentPosition);
        itemView.setSuggestTags(tags);
    }
    /**
     * 完成当前vp显示的题目的标签内容
     */
    public void finishCurrentItem() {
        NoteBookViewpagerItemView itemView = views.get(currentPosition);
        itemView.showTagDialog();
    }
    /**
     * 传递Activity返回结果
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        NoteBookViewpagerItemView itemView = views.get(currentPosition);
        itemView.handleActivityResult(requestCode, resultCode, data);
    }
}
