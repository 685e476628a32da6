/*
 * Gets a bitmap for an ImageItem, first from the memory cache keyed by its display path. Otherwise
 * the shared image loader loads the original path into the view, the item's rotation is applied,
 * and the result is cached. The callback runs at once on a cache hit or later when loading
 * finishes.
 */
package com.gartetro.camera.editor.legacy;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.listener.ImageListener;
import com.gartetro.keep.commonui.image.loader.ImageLoader;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.commonui.utils.BitmapUtils;

public class ImageFetcher {

    /**
     * 从LruCache中获取一张图片，如果不存在就通过图片加载器加载。
     */
    public static void loadImage(final ImageItem item, ImageView view, final OnImageLoadingCallback callback) {
        final Bitmap bm = BitmapMemoryLruCache.getBitmapFromMemCache(item.getDisplayPath());
        // An empty path also short-circuits, so onSuccess can receive null and callers must allow
        // for it.
        if (bm != null || TextUtils.isEmpty(item.getPath())) {
            callback.onSuccess(bm);
            return;
        }
        ImageLoader.getInstance().loadInto(item.getPath(), view, new ImageOptions(), new ImageListener<Drawable>() {
            @Override
            public void onLoadStarted(Object model, View target) {

            }

            @Override
            public void onResourceReady(Object model, Drawable resource, View target, DataSource dataSource) {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);

                int rotation = item.getRotation();

                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation);
                    // Makes a filtered rotated copy; at 90 or 270 degrees the width and height
                    // swap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // Stored under the same key looked up above, so the next request for this item
                // hits the cache.
                BitmapMemoryLruCache.addBitmapToMemoryCache(item.getDisplayPath(), bitmap);
                callback.onSuccess(bitmap);
            }

            @Override
            public void onLoadFailed(Object model, View target, @Nullable KeepImageException e) {
                // Failure carries no bitmap.
                callback.onFailure(null);
            }
        });
    }

    public interface OnImageLoadingCallback {
        void onSuccess(Bitmap result);
        void onFailure(Bitmap result);
    }
}
