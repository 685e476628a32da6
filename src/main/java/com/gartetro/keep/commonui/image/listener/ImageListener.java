/*
 * Callback contract for an image request: a start event, a failure with an optional exception, and
 * a success that carries the loaded resource of type R and where it came from.
 */
package com.gartetro.keep.commonui.image.listener;

import android.view.View;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.type.DataSource;

public interface ImageListener<R> {

    void onLoadStarted(Object uri, @Nullable View view);

    void onLoadFailed(Object uri, @Nullable View view, @Nullable KeepImageException exception);

    void onResourceReady(Object uri, R resource, @Nullable View view, DataSource dataSource);
}
