// Stand-in for PullToRefreshRecyclerView's listener (com.androidkun, served only by jcenter):
// told when the list is pulled down and when it is scrolled to its end.
package com.androidkun.callback;

public interface PullToRefreshListener {

    /**
     * 下拉刷新
     */
    void onRefresh();

    /**
     * 上拉加载更多
     */
    void onLoadMore();
}
