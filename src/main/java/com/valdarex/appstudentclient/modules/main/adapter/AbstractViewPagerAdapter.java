/*
 * Supplies a fixed number of pager pages whose views the subclass builds in createView and this
 * class keeps for reuse. instantiateItem builds a view only the first time a position is shown and
 * caches it. destroyItem only detaches it from the container, and the view object itself is the
 * page key.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractViewPagerAdapter extends PagerAdapter {

    private int pageCount;

    private SparseArray<View> viewCache;

    public AbstractViewPagerAdapter(int pageCount) {
        this.pageCount = pageCount;
        viewCache = new SparseArray<>(pageCount);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewCache.get(position);
        if (view == null) {
            view = createView(position);
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in viewCache, so the next instantiateItem for this position re-adds the
        // same view instead of calling createView again.
        View view = viewCache.get(position);
        container.removeView(view);
    }

    public abstract View createView(int position);
}
