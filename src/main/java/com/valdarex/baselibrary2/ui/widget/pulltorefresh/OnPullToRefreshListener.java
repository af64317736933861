package com.valdarex.baselibrary2.ui.widget.pulltorefresh;

/**
 * Callbacks from a PullToRefreshView. Each one receives the view that raised the event.
 */
public interface OnPullToRefreshListener {

    void onRefresh(PullToRefreshView refreshView);

    void onLoadMore(PullToRefreshView refreshView);
}
