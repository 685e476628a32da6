/*
 * Builds the like-count row: createView inflates a DetailLikeCountView into the parent, and
 * createPresenter attaches a DetailLikeCountPresenter that shows the count and opens the entry on
 * tap.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.DetailLikeCountModel;
import com.gartetro.social.timeline.mvp.presenter.DetailLikeCountPresenter;
import com.gartetro.social.timeline.mvp.view.DetailLikeCountView;

import org.jetbrains.annotations.NotNull;

public class DetailLikeCountProvider implements PresenterFactory<DetailLikeCountModel, DetailLikeCountView> {
    @NotNull
    @Override
    public DetailLikeCountView createView(@NotNull ViewGroup parent) {
        // The view class owns inflation, so this factory only forwards the parent.
        return DetailLikeCountView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<DetailLikeCountModel, DetailLikeCountView> createPresenter(@NotNull DetailLikeCountView itemView) {
        // A fresh presenter for each view, so each click listener captures its own row's model.
        return new DetailLikeCountPresenter(itemView);
    }
}
