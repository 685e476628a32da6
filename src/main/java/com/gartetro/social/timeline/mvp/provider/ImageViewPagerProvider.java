/*
 * Builds the image pager row for ImageViewPagerModel items: createView inflates a
 * TimelineImageViewPager into the parent, and createPresenter wraps that view in an
 * ImageViewPagerPresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel;
import com.gartetro.social.timeline.mvp.presenter.ImageViewPagerPresenter;
import com.gartetro.social.timeline.mvp.view.TimelineImageViewPager;

import org.jetbrains.annotations.NotNull;

public class ImageViewPagerProvider implements PresenterFactory<ImageViewPagerModel, TimelineImageViewPager> {


    @NotNull
    @Override
    public TimelineImageViewPager createView(@NotNull ViewGroup parent) {
        // A new pager view per call, inflated relative to the given parent.
        return TimelineImageViewPager.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<ImageViewPagerModel, TimelineImageViewPager> createPresenter(@NotNull TimelineImageViewPager itemView) {
        // Each pager view gets its own presenter, so binding one row does not touch another.
        return new ImageViewPagerPresenter(itemView);
    }
}
