/*
 * Pages through timeline images, giving each page a TimelineSingleImageView driven by its own
 * ImagePagerItemPresenter. The click listener is copied into each presenter when it is created, so
 * it must be set before pages are built for them to receive it.
 */
package com.gartetro.social.timeline.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.gartetro.keep.commonui.framework.adapter.BasePagerAdapter;
import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.social.timeline.gallery.IMultiImageClickListener;
import com.gartetro.social.timeline.mvp.model.SingleImageModel;
import com.gartetro.social.timeline.mvp.view.TimelineSingleImageView;
import com.gartetro.social.timeline.presenter.ImagePagerItemPresenter;

/**
 * Pager adapter for timeline images
 */

public class ImagePagerAdapter extends BasePagerAdapter<SingleImageModel> {
    private IMultiImageClickListener clickListener;

    @Override
    protected PresenterView createView(ViewGroup parent, int position) {
        return TimelineSingleImageView.inflate(parent);
    }

    @Override
    protected BasePresenter createPresenter(View view, int position) {
        // The cast relies on createView always returning a TimelineSingleImageView.
        ImagePagerItemPresenter presenter = new ImagePagerItemPresenter((TimelineSingleImageView) view);
        presenter.setClickListener(clickListener);
        return presenter;
    }

    public void setClickListener(IMultiImageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
