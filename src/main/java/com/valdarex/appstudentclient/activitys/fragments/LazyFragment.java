/*
 * Base fragment that runs a one-time load hook only once it has a view and is visible to the user,
 * and tells subclasses about visibility changes through onVisibleChanged. Visibility hints that
 * arrive before onViewCreated are ignored and checked again there. onCreate and onDestroyView
 * reset the flags, so a recreated view triggers onLazyLoad again.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class LazyFragment extends Fragment {
    protected boolean needsLoad;
    protected boolean loaded;
    protected boolean lazyEnabled;
    private  View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            //还未懒加载过，对于可见的Fragment触发懒加载
            if (needsLoad && isVisibleToUser) {
                onLazyLoad();
                needsLoad = false;
            }

            //通知可见状态变化
            if (isVisibleToUser) {
                onVisibleChanged(true);
                loaded = true;
            } else if (!isVisibleToUser && loaded) {
                loaded = false;
                onVisibleChanged(false);
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    onLazyLoad();
                    needsLoad = false;
                }
                onVisibleChanged(true);
                loaded = true;
            }
        }
        // When lazyEnabled is true, super receives the first stored view; otherwise it receives
        // the view just passed in.
        super.onViewCreated(lazyEnabled ? rootView : view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetState();
    }


    /**
     * Also restores lazyEnabled to true, so a subclass must call setLazyEnabled again after each
     * reset.
     */
    private void resetState() {
        needsLoad = true;
        loaded = false;
        rootView = null;
        lazyEnabled = true;
    }

    /**
     * 是否启用懒加载
     */
    protected void setLazyEnabled(boolean enabled) {
        lazyEnabled = enabled;
    }

    /**
     * 可见状态改变
     *
     * @param visible 是否可见
     */
    protected void onVisibleChanged(boolean visible) {
    }

    /**
     * 懒加载(仅调用一次)
     */
    protected void onLazyLoad() {
    }

    protected boolean isLoaded() {
        return loaded;
    }

}
