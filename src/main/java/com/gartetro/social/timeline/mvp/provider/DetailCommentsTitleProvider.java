/*
 * Builds the comment-count header row: createView inflates a DetailCommentTitleView into the
 * parent, and createPresenter attaches a DetailCommentTitlePresenter, which writes the bold count
 * text on each bind.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.DetailCommentsTitleModel;
import com.gartetro.social.timeline.mvp.presenter.DetailCommentTitlePresenter;
import com.gartetro.social.timeline.mvp.view.DetailCommentTitleView;

import org.jetbrains.annotations.NotNull;

public class DetailCommentsTitleProvider implements PresenterFactory<DetailCommentsTitleModel, DetailCommentTitleView> {


    @NotNull
    @Override
    public DetailCommentTitleView createView(@NotNull ViewGroup parent) {
        // Inflation is delegated to the view class, so the layout lives in one place.
        return DetailCommentTitleView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<DetailCommentsTitleModel, DetailCommentTitleView> createPresenter(@NotNull DetailCommentTitleView itemView) {
        // One presenter per created view, keeping each header's binding independent.
        return new DetailCommentTitlePresenter(itemView);
    }
}
