package com.gartetro.keep.commonui.mvp;

/**
 * Loads items for an MvpView: bind starts observing the view's loads, refresh asks for the first page
 * (isRefresh) or the next one.
 */
public interface PresenterBase<M> {

    void bind(MvpView<? super M> view);

    void refresh(boolean isRefresh);

    default void attachView(MvpView<? super M> view) {
        bind(view);
    }
}
