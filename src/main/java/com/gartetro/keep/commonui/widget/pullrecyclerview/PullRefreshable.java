/*
 * The contract a pull-to-refresh list exposes: separate callbacks for refresh and for loading
 * more, plus pass-through registration of scroll and touch listeners on the inner RecyclerView.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public interface PullRefreshable {
    interface RefreshListener {
        void onRefresh();
    }

    interface LoadMoreListener {
        void onLoadMore();
    }

    void setOnPullRefreshListener(RefreshListener refreshListener);

    void setLoadMoreListener(LoadMoreListener loadMoreListener);

    void addOnItemTouchListener(RecyclerView.SimpleOnItemTouchListener listener);

    void addOnScrollListener(RecyclerView.OnScrollListener l);

    void removeOnScrollListener(RecyclerView.OnScrollListener l);
}
