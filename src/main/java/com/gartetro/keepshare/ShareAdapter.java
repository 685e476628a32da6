/*
 * A RecyclerView adapter that makes one ShareItemView and one ShareItemPresenter for each share
 * entry. Each new presenter receives the click listener, share builder and intent held at the time
 * it is created.
 */
package com.gartetro.keepshare;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;

/**
 * 分享的recycler view adapter
 */

public class ShareAdapter extends PresenterRecyclerAdapter<ShareEntityData> {
    private ShareItemPresenter.ShareIconClickListener listener;
    private Intent intent;
    private ShareUtils.Builder builder;

    ShareAdapter(ShareItemPresenter.ShareIconClickListener listener, ShareUtils.Builder builder) {
        this.listener = listener;
        this.builder = builder;
    }

    /**
     * Presenters read this only when they are created, so a later change does not reach presenters
     * that already exist.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected PresenterView createView(ViewGroup parent, int viewType) {
        // Every view type yields a ShareItemView, which the cast in createPresenter depends on.
        return new ShareItemView(parent.getContext());
    }

    @Override
    protected BasePresenter createPresenter(View view, int viewType) {
        ShareItemPresenter presenter = new ShareItemPresenter((ShareItemView) view);
        presenter.setListener(listener);
        presenter.setBuilder(builder);
        presenter.setIntent(intent);
        return presenter;
    }
}
