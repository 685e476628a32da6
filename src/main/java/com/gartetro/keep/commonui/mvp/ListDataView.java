package com.gartetro.keep.commonui.mvp;

import java.util.List;

/**
 * A list screen: the pages a presenter loads go to updateList.
 */
public interface ListDataView<M> extends MvpView<M> {

    void updateList(List<M> list, boolean isRefresh, boolean canLoadMore);

    @Override
    default void setData(List<M> list, boolean isRefresh, boolean canLoadMore) {
        updateList(list, isRefresh, canLoadMore);
    }
}
