/*
 * An image view whose every load method ends in display. display takes the first given
 * ImageOptions or a new one, sets the placeholder resource as both placeholder and error image,
 * and passes the source, this view and an optional listener to the shared ImageLoader. URL loads
 * default to ImageOptions.PLACEHOLDER, while resource loads pass -1 instead. getView returns the
 * view itself so it can act as a PresenterView.
 */
package com.gartetro.keep.commonui.image.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.gartetro.keep.commonui.framework.presenter.PresenterView;
import com.gartetro.keep.commonui.image.listener.ImageListener;
import com.gartetro.keep.commonui.image.loader.ImageLoader;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.options.presets.UnsetOptions;

public class KeepImageView extends AppCompatImageView implements PresenterView {

    public KeepImageView(Context context) {
        super(context);
    }

    public KeepImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadUrl(String url) {
        // A fresh UnsetOptions becomes options[0], so display uses it instead of a plain
        // ImageOptions.
        displayWithOptions(url, ImageOptions.PLACEHOLDER, new UnsetOptions());
    }

    public void loadUrlWithCallback(String url, ImageListener<Drawable> callback, ImageOptions... options) {
        display(url, ImageOptions.PLACEHOLDER, callback, options);
    }

    public void loadUrlWithOptions(String url, ImageOptions... options) {
        displayWithOptions(url, ImageOptions.PLACEHOLDER, options);
    }

    public void loadUrlWithPlaceholder(String url, int placeholderRes, ImageOptions... options) {
        displayWithOptions(url, placeholderRes, options);
    }

    public void loadResource(int id, ImageOptions... options) {
        displayWithOptions(id, -1, options);
    }

    private void display(Object obj, int placeholderRes, @Nullable ImageListener<Drawable> callback, ImageOptions... options) {
        // Only the first options object is used and any others are ignored; null or empty varargs
        // fall back to a new ImageOptions.
        ImageOptions imageOptions = (options != null && options.length >= 1) ? options[0] : new ImageOptions();
        imageOptions.setPlaceholderRes(placeholderRes).setErrorRes(placeholderRes);
        ImageLoader.getInstance().loadInto(obj, this, imageOptions, callback);
    }

    private void displayWithOptions(Object obj, int placeholderRes, ImageOptions... options) {
        display(obj, placeholderRes, null, options);
    }

    @Override
    public View getView() {
        return this;
    }
}
