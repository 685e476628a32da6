/*
 * Loads one image of a multi-image pager into a TimelineSingleImageView and shows the load state
 * with that view's spinner and error icon. bind stores the model and starts the load. Tapping the
 * error icon repeats the load with the stored model, and tapping the image calls the optional
 * IMultiImageClickListener.
 */
package com.gartetro.social.timeline.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.framework.presenter.BasePresenter;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.listener.ImageListener;
import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.domain.utils.ImageUrlUtils;
import com.gartetro.social.timeline.gallery.IMultiImageClickListener;
import com.gartetro.social.timeline.mvp.model.SingleImageModel;
import com.gartetro.social.timeline.mvp.view.TimelineSingleImageView;

public class ImagePagerItemPresenter extends BasePresenter<TimelineSingleImageView, SingleImageModel> {

    private TimelineSingleImageView imageView;
    private IMultiImageClickListener clickListener;
    private SingleImageModel model;

    /**
     * The view must already be inflated, since loadErrorIcon is dereferenced here and is null
     * otherwise.
     */
    public ImagePagerItemPresenter(TimelineSingleImageView view) {
        super(view);
        imageView = view;
        imageView.setOnClickListener(this::onImageClick);
        imageView.loadErrorIcon.setOnClickListener(this::onErrorIconClick);
    }

    private void onImageClick(View view) {
        notifyImageClick();
    }

    private void onErrorIconClick(View view) {
        // Retries with the model from the last bind; before any bind, model is null and nothing
        // happens.
        loadImage(model);
    }

    @Override
    public void bind(SingleImageModel model) {
        this.model = model;
        loadImage(model);
    }

    private void loadImage(SingleImageModel model) {
        if (model != null) {
            // The image path is first mapped through ImageUrlUtils.getCompressedUrl. If that gives
            // null or an empty string, no load starts and the spinner and icon keep their current
            // state.
            String url = ImageUrlUtils.getCompressedUrl(model.getImagePath());
            if (!TextUtils.isEmpty(url)) {
                imageView.imageView.loadUrlWithCallback(url, new ImageListener<Drawable>() {
                    @Override
                    public void onLoadStarted(Object o, @Nullable View view) {
                        // Starting a load shows the spinner and hides the error icon, so a retry
                        // clears the earlier failure.
                        imageView.loadingProgress.setVisibility(View.VISIBLE);
                        imageView.loadErrorIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Object o, Drawable drawable, @Nullable View view,
                            DataSource dataSource) {
                        imageView.loadingProgress.setVisibility(View.GONE);
                        imageView.loadErrorIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Object o, @Nullable View view,
                            @Nullable KeepImageException e) {
                        // On failure the spinner gives way to the error icon, which is the only
                        // way this presenter offers to retry.
                        imageView.loadingProgress.setVisibility(View.GONE);
                        imageView.loadErrorIcon.setVisibility(View.VISIBLE);
                    }
                },
                        new ImageOptions());
            }
        }
    }

    private void notifyImageClick() {
        // Clicks are dropped before setClickListener is called, or when it was given null.
        if (clickListener != null) {
            clickListener.onImageClick();
        }
    }

    public void setClickListener(IMultiImageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
