/*
 * Process-wide bitmap cache held by a single enum constant and sized in kilobytes to a quarter of
 * the heap limit. Oversized bitmaps are shrunk before insertion so that no single entry exceeds
 * the cap, and trim-memory callbacks empty or halve the cache.
 */
package com.gartetro.camera.editor.legacy;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import androidx.collection.LruCache;

public enum BitmapMemoryLruCache implements ComponentCallbacks2 {
    INSTANCE;
    
    private final LruCache<String, Bitmap> memoryCache;

    BitmapMemoryLruCache() {
        // maxMemory is in bytes, so a 256 MB limit gives 262144 KB and a cap of 65536 KB.
        int memoryClass = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 4;
        this.memoryCache = new LruCache<String, Bitmap>(memoryClass) {
            // entry size in KB
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
    }

    @Override // android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        // The higher level takes the fuller trim.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            this.memoryCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // The background level keeps half of the current occupancy, e.g. 40000 KB in use is
            // trimmed to 20000 KB.
            this.memoryCache.trimToSize(this.memoryCache.size() / 2);
        }
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (bitmap != null) {
            // The stored bitmap may be a scaled copy, and the one passed in may then be recycled.
            INSTANCE.memoryCache.put(key, fitToCache(bitmap));
        }
    }

    public static void clear() {
        try {
            INSTANCE.memoryCache.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // scales the bitmap down when it alone would exceed the cache size
    private static Bitmap fitToCache(Bitmap bitmap) {
        int maxKb = INSTANCE.memoryCache.maxSize();
        int currentKb = bitmap.getByteCount() / 1024;
        if (currentKb > maxKb) {
            // Both sides scale by ratio, so the byte count falls by ratio squared: a 131072 KB
            // bitmap against a 65536 KB cap gets ratio 0.5 and ends near 32768 KB.
            float ratio = (float) maxKb / currentKb;
            // The original bitmap may be recycled and must not be used afterwards.
            return ThumbnailUtils.extractThumbnail(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return INSTANCE.memoryCache.get(key);
    }
}
