package com.gartetro.social.timeline.callback;

import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView;

/**
 * Callback from TimelineFragment;
 */

public interface TimelineFragmentCallBack {

    /**
     * Ends the load-more state after a page that was not a refresh.
     */
    void onLoadMoreFinished();

    void onRefreshComplete();

    void onLoadMoreComplete();

    PullRecyclerView getTimelineRecyclerView();

    void showEmptyView();

    void onLoadComplete();
}
