/*
 * A RecyclerView adapter that delegates creation, binding, counts, view types, ids and recycling
 * callbacks to a wrapped adapter, for subclasses that add rows around it. Data observers
 * registered on the wrapper are passed on to the wrapped adapter, so a RecyclerView using the
 * wrapper is notified directly by the wrapped adapter's changes. A second observer in the
 * constructor re-issues each wrapped change on the wrapper itself, with the same positions.
 */
package com.gartetro.keep.commonui.widget.pullrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WrapperAdapter extends RecyclerView.Adapter {

    /**
     * Final and set once in the constructor; every delegated call goes to this instance.
     */
    private final RecyclerView.Adapter wrappedAdapter;

    protected WrapperAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        // Registered on the wrapped adapter directly, because this class's own
        // registerAdapterDataObserver would send it to the same place anyway.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                WrapperAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView.Adapter only offers a single-item move notification, so the from
                // and to positions are forwarded.
                WrapperAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                WrapperAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    /**
     * Sets the flag on both adapters, so the wrapper and the wrapped adapter agree when ids come
     * from getItemId.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    /**
     * The RecyclerView's observer ends up on the wrapped adapter, so subclasses announce their own
     * row changes through getWrappedAdapter().
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Lets subclasses send notifications through the wrapped adapter, which holds the registered
     * observers.
     */
    protected RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }
}
