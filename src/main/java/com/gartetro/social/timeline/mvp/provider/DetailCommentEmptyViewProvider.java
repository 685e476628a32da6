/*
 * Builds the row shown for a DetailCommentEmptyModel: createView inflates a DetailCommentEmptyView
 * into the parent, and createPresenter attaches a DetailCommentEmptyPresenter, which binds nothing
 * beyond ItemPresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel;
import com.gartetro.social.timeline.mvp.presenter.DetailCommentEmptyPresenter;
import com.gartetro.social.timeline.mvp.view.DetailCommentEmptyView;

import org.jetbrains.annotations.NotNull;

public class DetailCommentEmptyViewProvider implements PresenterFactory<DetailCommentEmptyModel, DetailCommentEmptyView> {

    @NotNull
    @Override
    public DetailCommentEmptyView createView(@NotNull ViewGroup parent) {
        // The parent is passed so inflation happens relative to the list that will hold the row.
        return DetailCommentEmptyView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<DetailCommentEmptyModel, DetailCommentEmptyView> createPresenter(@NotNull DetailCommentEmptyView itemView) {
        // A fresh presenter per view, so no state is shared between rows.
        return new DetailCommentEmptyPresenter(itemView);
    }
}
