package com.gartetro.keep.commonui.mvp;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * A view a PresenterBase feeds: the presenter observes its loads with the view's lifecycle and hands
 * each loaded page of items to setData.
 */
public interface MvpView<M> {

    LifecycleOwner getLifecycleOwner();

    /**
     * A first page (isRefresh) replaces the items, later pages append; canLoadMore tells whether a
     * further page exists. A null list means the load failed.
     */
    void setData(List<M> list, boolean isRefresh, boolean canLoadMore);

    /** A whole list in one page. */
    default void setData(List<M> list) {
        setData(list, true, false);
    }
}
