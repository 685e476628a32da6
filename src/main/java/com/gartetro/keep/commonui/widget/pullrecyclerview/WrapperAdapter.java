package com.gartetro.keep.commonui.widget.pullrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter that forwards every call to the wrapped one, so subclasses override only what they
 * change.
 */
public class WrapperAdapter extends RecyclerView.Adapter {

    private final RecyclerView.Adapter wrappedAdapter;

    protected WrapperAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        // The wrapped adapter must be non-null here. Each change it reports is relayed to this
        // adapter's own methods, with positions passed through unchanged and no header offset.
        this.wrappedAdapter.a(new RecyclerView.AdapterDataObserver() {

            @Override
            public void a() {
                WrapperAdapter.this.d();
            }

            @Override
            public void a(int positionStart, int itemCount) {
                WrapperAdapter.this.a(positionStart, itemCount);
            }

            @Override
            public void b(int positionStart, int itemCount) {
                WrapperAdapter.this.c(positionStart, itemCount);
            }

            @Override
            public void c(int positionStart, int itemCount) {
                WrapperAdapter.this.d(positionStart, itemCount);
            }

            @Override
            public void a(int fromPosition, int toPosition, int itemCount) {
                // itemCount is not passed on.
                WrapperAdapter.this.b(fromPosition, toPosition);
            }

            @Override
            public void a(int positionStart, int itemCount, Object payload) {
                WrapperAdapter.this.a(positionStart, itemCount, payload);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return wrappedAdapter.a(parent, viewType);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.a(holder, position);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, List payloads) {
        wrappedAdapter.a(holder, position, payloads);
    }

    @Override
    public int a() {
        return wrappedAdapter.a();
    }

    @Override
    public int a(int position) {
        return wrappedAdapter.a(position);
    }

    @Override
    public void a(boolean hasStableIds) {
        wrappedAdapter.a(hasStableIds);
    }

    @Override
    public long b(int position) {
        return wrappedAdapter.b(position);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder) {
        wrappedAdapter.a(holder);
    }

    @Override
    public boolean b(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.b(holder);
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
        wrappedAdapter.c(holder);
    }

    @Override
    public void d(RecyclerView.ViewHolder holder) {
        wrappedAdapter.d(holder);
    }

    /**
     * Observer registration goes to the wrapped adapter, not to this one.
     */
    @Override
    public void a(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.a(observer);
    }

    @Override
    public void b(RecyclerView.AdapterDataObserver observer) {
        wrappedAdapter.b(observer);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        wrappedAdapter.a(recyclerView);
    }

    @Override
    public void b(RecyclerView recyclerView) {
        wrappedAdapter.b(recyclerView);
    }

    protected RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }
}
