/*
 * Runs a paged list screen in a fixed order: initViews calls the subclass hooks initPresenter and
 * setupPresenter, wires the RecyclerView, attaches this fragment to the presenter and asks for the
 * first page. The presenter hands pages back through updateList, which stores whether another page
 * exists and passes non-null lists to the adapter. The scroll listener reads that stored flag and
 * requests the next page once the list reaches its bottom.
 */
package com.gartetro.keep.commonui.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2;

import java.util.List;

/**
 * A list page: initPresenter sets the adapter, setupPresenter the presenter, which then loads the first page
 * into the layout's "recyclerView"; scrolling to the end loads the next page while there is one.
 */
public abstract class FragmentBase<M, H extends ItemHolderBase<M>> extends BaseFragment2 implements ListDataView<M> {

    protected AdapterBase<M> adapter;
    private PresenterBase<M> presenter;
    private boolean canLoadMore;

    protected abstract void initPresenter();

    protected abstract void setupPresenter();

    public void setPresenter(PresenterBase<M> presenter) {
        this.presenter = presenter;
    }

    public PresenterBase<M> getPresenter() {
        return presenter;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // Both hooks run before the list is wired and before attachView, so the presenter must be
        // set by the time they return or attachView below fails.
        initPresenter();
        setupPresenter();
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false once
                // the last row is fully shown.
                if (canLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                    // Cleared before the request so further scroll events during the load don't
                    // ask for the same page again; only updateList sets it back.
                    canLoadMore = false;
                    presenter.refresh(false);
                }
            }
        });
        // The subclass hook sees the wired list but runs before the presenter attaches and loads.
        onViewCreated(contentView);
        presenter.attachView(this);
        presenter.refresh(true);
    }

    protected void onViewCreated(View rootView) {
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view's lifecycle, not the fragment's, so it ends when this view is destroyed even if
        // the fragment lives on.
        return getViewLifecycleOwner();
    }

    @Override
    public void updateList(List<M> list, boolean isRefresh, boolean canLoadMore) {
        // Stored even for a null (failed) list, so a failed load that reports another page
        // re-enables paging.
        this.canLoadMore = canLoadMore;
        if (list != null) {
            adapter.setData(list, isRefresh);
        }
    }
}
