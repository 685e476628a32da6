/*
 * Holds one view and fills it from a model in bind; recycle, empty by default, is the hook that
 * adapters call before rebinding or removing the view.
 */
package com.gartetro.keep.commonui.framework.presenter;

@Deprecated
public abstract class BasePresenter<V extends PresenterView, M> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void bind(M model);

    public void recycle() {
    }
}
