/*
 * Adapts image-loader callbacks for one media item: a ready drawable is turned into a bitmap and
 * passed to the item's callback, while a failed load or an unconvertible drawable falls back to
 * MediaContentService.loadVideoThumbnail. The three fields carry the item, the target view and the
 * callback into both paths.
 */
package com.gartetro.camera.data.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.listener.SimpleImageListener;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.commonui.utils.BitmapUtils;

final class MediaContentService$1 extends SimpleImageListener<Drawable> {
    MediaObject val$object;
    MediaContentService.OnImageLoadedListener val$onImageLoadedListener;
    ImageView val$toView;

    @Override
    public void onLoadFailed(Object model, View target, @Nullable KeepImageException e) {
        MediaContentService.loadVideoThumbnail(this.val$object, this.val$toView, this.val$onImageLoadedListener);
    }

    @Override
    public void onResourceReady(Object model, Drawable resource, View target, DataSource dataSource) {
        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
        // A null conversion takes the same fallback as a load failure; for a picture item that
        // fallback does nothing, so no callback fires.
        if (bitmap == null) {
            MediaContentService.loadVideoThumbnail(this.val$object, this.val$toView, this.val$onImageLoadedListener);
        } else if (this.val$onImageLoadedListener != null) {
            this.val$onImageLoadedListener.onImageLoaded(this.val$toView, bitmap);
        }
    }
}
