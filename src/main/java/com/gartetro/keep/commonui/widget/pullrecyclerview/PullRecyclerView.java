/*
 * A pull-to-refresh layout that holds a RecyclerView it creates itself and adds scroll-triggered
 * "load more". A pull calls the refresh listener and resets the load-more state. A scroll listener
 * fires the load-more listener when the last visible item comes within threshold of the end, shows
 * the footer through HeaderFooterAdapter, and blocks further triggers until finishLoadMore is
 * called. setAdapter must run before load more can fire with a footer set, and the layout manager
 * should be set before the adapter.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartetro.keep.commonui.widget.KeepSwipeRefreshLayout;

public class PullRecyclerView extends KeepSwipeRefreshLayout implements PullRefreshable {

    private RecyclerView recyclerView;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private View loadMoreFooter;

    /**
     * Number of items past the last visible one at which load more fires. Grid layout managers
     * overwrite it with span count times 5.
     */
    private int threshold = 5;
    /**
     * Set when load more fires and cleared by finishLoadMore; while set, scrolling triggers
     * nothing.
     */
    private boolean loadingMore;
    /**
     * While set, load more is never triggered and setCanLoadMore is ignored; resetLoadMoreState
     * clears it.
     */
    private boolean noMoreData;
    private boolean loadMoreEnabled;

    private HeaderFooterAdapter footerAdapter;

    public PullRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The RecyclerView fills this layout, and the layout's own refresh callback goes to
     * handleRefresh.
     */
    private void initView(Context context) {
        recyclerView = new RecyclerView(context);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        setOnRefreshListener(this::handleRefresh);
    }

    /**
     * 处理刷新
     */
    private void handleRefresh() {
        // Without a refresh listener, the pull also leaves the load-more state untouched.
        if (refreshListener == null) {
            return;
        }
        refreshListener.onRefresh();
        // Runs after the listener, so the footer returns to its loading look and is removed from
        // the list before more loads can be triggered.
        resetLoadMoreState();
    }

    /** Shows the refresh indicator (SwipeRefreshLayout always animates it, so animate changes nothing); with notify the refresh runs as after a pull. */
    public void startRefresh(boolean animate, boolean notify) {
        setRefreshing(true);
        if (notify) {
            handleRefresh();
        }
    }

    public void disableItemAnimator() {
        recyclerView.setItemAnimator(null);
    }

    /**
     * 结束下拉刷新
     */
    public void stopRefresh() {
        setRefreshing(false);
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore() {
        loadingMore = false;
        if (!noMoreData && footerAdapter != null) {
            footerAdapter.removeFooter();
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    /**
     * Enabling creates a DefaultLoadMoreView only if no footer was set, so a custom footer set
     * earlier is kept. Disabling removes the footer row but keeps the view.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        if (noMoreData) {
            return;
        }
        loadMoreEnabled = canLoadMore;
        if (canLoadMore) {
            if (loadMoreFooter == null) {
                loadMoreFooter = new DefaultLoadMoreView(getContext());
            }
        } else if (footerAdapter != null) {
            footerAdapter.removeFooter();
        }
    }

    /**
     * 设置RecyclerView 触发可滑动到底部的临界值
     *
     * @param threshold 临界值
     */
    public void setRealThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 设置下拉刷新回调接口
     *
     * @param refreshListener 下啦刷新回调
     */
    @Override
    public void setOnPullRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置加载更多回调接口
     *
     * @param loadMoreListener 加载更多回调
     */
    @Override
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置列表页加载更多样式
     *
     * @param loadMoreFooter loadMoreFooter
     */
    public void setLoadMoreFooter(View loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
    }

    /**
     * 重置加载更多状态
     */
    private void resetLoadMoreState() {
        noMoreData = false;
        if (loadMoreFooter instanceof LoadMoreFooter) {
            LoadMoreFooter footer = (LoadMoreFooter) loadMoreFooter;
            footer.showLoading();
        }
        if (footerAdapter != null) {
            footerAdapter.removeFooter();
        }
    }

    /**
     * 设置没有更多数据时的提示文字
     *
     * @param text text
     */
    public void setNoMoreText(String text) {
        // Footers that do not implement LoadMoreFooter ignore the text.
        if (loadMoreFooter != null && loadMoreFooter instanceof LoadMoreFooter) {
            LoadMoreFooter footer = (LoadMoreFooter) loadMoreFooter;
            footer.setNoMoreText(text);
        }
    }

    /**
     * Each call builds a new wrapper, and the footer state follows the new one.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        footerAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        // Overwrites any value from setRealThreshold, so call that afterwards to keep a custom
        // one. E.g. if getSpanCount() returns 3, threshold becomes 15.
        if (manager instanceof StaggeredGridLayoutManager) {
            threshold = ((StaggeredGridLayoutManager) manager).getSpanCount() * 5;
        } else if (manager instanceof GridLayoutManager) {
            threshold = ((GridLayoutManager) manager).getSpanCount() * 5;
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    @Override
    public void addOnItemTouchListener(RecyclerView.SimpleOnItemTouchListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    @Override
    public void removeOnScrollListener(RecyclerView.OnScrollListener l) {
        recyclerView.removeOnScrollListener(l);
    }

    /**
     * 加载更多监听
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //向下滚动才进行加载判定
            if (dy <= 0) {
                return;
            }
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int totalItemCount = manager.getItemCount();
            int lastVisibleItem = getLastVisiblePosition(manager);
            // Example with threshold 5 and 20 items (the count includes a footer row if one is
            // shown): last visible 14 gives 14 + 5 + 1 = 20, which is not below 20, so load more
            // fires; last visible 13 gives 19 and returns.
            if (noMoreData || !loadMoreEnabled || loadingMore || (lastVisibleItem + threshold + 1) < totalItemCount) {
                return;
            }
            // The footer is added before the callback so that it already shows while the load
            // runs; footerAdapter must exist here, which requires setAdapter.
            if (loadMoreListener != null) {
                if (loadMoreFooter != null) {
                    footerAdapter.setFooterView(loadMoreFooter);
                }
                loadMoreListener.onLoadMore();
            }
            // Set even when no listener is attached, so nothing fires again until finishLoadMore.
            loadingMore = true;
        }
    }

    /**
     * 获取RecyclerView 最后可见项的下标
     *
     * @param manager manager
     * @return 最后可见项的下标
     */
    private int getLastVisiblePosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            // Starts from 0, so spans reporting NO_POSITION (-1) cannot lower the result; the
            // maximum over all spans is the last visible item.
            int pos = 0;
            for (int position : positions) {
                if (position > pos) {
                    pos = position;
                }
            }
            return pos;
        }
        // With NO_POSITION, the check only passes when totalItemCount is at most threshold.
        return RecyclerView.NO_POSITION;
    }

    @Deprecated
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A null listener is ignored and leaves the current listeners in place. Each refresh enables
     * load more before calling onRefresh, and load more is enabled at once as well.
     */
    public void setOnRefreshingListener(final RefreshLoadListener listener) {
        if (listener == null) {
            return;
        }
        setOnPullRefreshListener(() -> {
            setCanLoadMore(true);
            listener.onRefresh();
        });
        setLoadMoreListener(listener::onLoadMore);
        setCanLoadMore(true);
    }

    public interface RefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
