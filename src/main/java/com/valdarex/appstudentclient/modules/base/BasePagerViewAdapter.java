package com.valdarex.appstudentclient.modules.base;

import android.view.View;

import com.valdarex.appstudentclient.modules.main.adapter.AbstractViewPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of ready-made page views, one page per view.
 */
public class BasePagerViewAdapter extends AbstractViewPagerAdapter {

    private List<View> views;

    public BasePagerViewAdapter(List<View> views) {
        // The page count is fixed here from views.size(). Later changes to the list do not change
        // the count, and a null list throws at once.
        super(views.size());
        this.views = views;
    }

    @Override
    public View createView(int position) {
        // position must be below the size given at construction.
        return views.get(position);
    }
}
