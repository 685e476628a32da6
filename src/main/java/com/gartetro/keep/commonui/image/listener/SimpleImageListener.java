/*
 * Adapter that gives empty start and failure callbacks, so a subclass only has to implement
 * onResourceReady, which stays abstract.
 */
package com.gartetro.keep.commonui.image.listener;

import android.view.View;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.image.exception.KeepImageException;

public abstract class SimpleImageListener<R> implements ImageListener<R> {

    @Override
    public void onLoadStarted(Object uri, View view) {

    }

    @Override
    public void onLoadFailed(Object uri, View view, @Nullable KeepImageException exception) {

    }
}
