/*
 * Builds the single-image row for SingleImageModel items: createView inflates a
 * TimelineSingleImageView into the parent, and createPresenter pairs that view with a
 * SingleImagePresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.SingleImageModel;
import com.gartetro.social.timeline.mvp.presenter.SingleImagePresenter;
import com.gartetro.social.timeline.mvp.view.TimelineSingleImageView;

import org.jetbrains.annotations.NotNull;

public class SingleImageProvider implements PresenterFactory<SingleImageModel, TimelineSingleImageView> {


    @NotNull
    @Override
    public TimelineSingleImageView createView(@NotNull ViewGroup parent) {
        // A new view per call, inflated against the given parent.
        return TimelineSingleImageView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<SingleImageModel, TimelineSingleImageView> createPresenter(@NotNull TimelineSingleImageView itemView) {
        // One presenter per view, so each row's binding stays separate.
        return new SingleImagePresenter(itemView);
    }
}
