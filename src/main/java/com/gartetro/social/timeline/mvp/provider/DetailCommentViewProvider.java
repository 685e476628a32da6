/*
 * Builds comment rows: createView inflates a DetailCommentView into the parent, and
 * createPresenter pairs that view with a DetailCommentViewPresenter that binds DetailCommentModel
 * items.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.DetailCommentModel;
import com.gartetro.social.timeline.mvp.presenter.DetailCommentViewPresenter;
import com.gartetro.social.timeline.mvp.view.DetailCommentView;

import org.jetbrains.annotations.NotNull;

public class DetailCommentViewProvider implements PresenterFactory<DetailCommentModel, DetailCommentView> {

    @NotNull
    @Override
    public DetailCommentView createView(@NotNull ViewGroup parent) {
        // Returns a new view per call; the caller hands this same view to createPresenter.
        return DetailCommentView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<DetailCommentModel, DetailCommentView> createPresenter(@NotNull DetailCommentView itemView) {
        // Each presenter is bound to exactly the view it is given and is not reused elsewhere.
        return new DetailCommentViewPresenter(itemView);
    }
}
