/*
 * Builds RecyclerView rows from a view and presenter pair. onCreateViewHolder asks subclasses for
 * a view and a presenter for the view type and keeps the presenter on the holder. onBindViewHolder
 * then looks up the item and hands it to that presenter, so one presenter is reused as its holder
 * is recycled across rows.
 */
package com.gartetro.keep.commonui.framework.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;

@Deprecated
public abstract class PresenterRecyclerAdapter<M> extends ListRecyclerAdapter<RecyclerView.ViewHolder, M> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds PresenterViewHolder; a subclass
        // that overrides creation must keep that true.
        bindViewHolder((PresenterViewHolder) holder, position);
    }

    public PresenterViewHolder newViewHolder(ViewGroup parent, int viewType) {
        PresenterView presenterView = createView(parent, viewType);
        BasePresenter presenter = createPresenter(presenterView.getView(), viewType);
        return new PresenterViewHolder(presenterView.getView(), presenter);
    }

    public void bindViewHolder(PresenterViewHolder holder, int position) {
        // A null presenter from createPresenter leaves the row unbound instead of failing.
        if (holder.presenter == null) {
            return;
        }
        bindPresenter(holder.presenter, getItem(position));
    }

    protected abstract BasePresenter createPresenter(View view, int viewType);

    protected abstract PresenterView createView(ViewGroup parent, int viewType);

    protected void bindPresenter(BasePresenter presenter, M model) {
        // recycle runs before every bind, so state from the row this holder showed before is
        // cleared first; a fresh presenter is also recycled once before its first bind.
        presenter.recycle();
        presenter.bind(model);
    }

    public static final class PresenterViewHolder extends RecyclerView.ViewHolder {

        public final BasePresenter presenter;

        public PresenterViewHolder(View itemView, BasePresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
