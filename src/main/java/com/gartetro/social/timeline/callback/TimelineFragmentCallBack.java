package com.gartetro.social.timeline.callback;

import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView;

/**
 * Callback from TimelineFragment;
 */

public interface TimelineFragmentCallBack {

    /**
     * Asks the host fragment to reload the timeline from the start.
     */
    void refreshData();

    void onRefreshComplete();

    void onLoadMoreComplete();

    PullRecyclerView getTimelineRecyclerView();

    void showEmptyView();

    void onLoadComplete();
}
