/*
 * Converts the app's ImageOptions into Glide RequestOptions and Glide's DataSource into the app's
 * DataSource. toRequestOptions builds one RequestOptions, applying format, placeholder, error,
 * timeout, transformation and cache settings in turn; the setter results are discarded because
 * Glide's setters change the object in place. toAppDataSource folds Glide's five sources into
 * three.
 */
package com.gartetro.keep.commonui.image.util;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.DataSource;

public class GlideOptionsFactory {

    public static RequestOptions toRequestOptions(ImageOptions imageOptions) {
        if (imageOptions == null) {
            // A null ImageOptions gives null, not empty options.
            return null;
        }
        RequestOptions requestOptions = new RequestOptions();
        // Decode formats other than the two listed leave the format unset in these options.
        switch (imageOptions.getDecodeFormat()) {
            case PREFER_ARGB_8888:
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case PREFER_RGB_565:
                requestOptions.format(DecodeFormat.PREFER_RGB_565);
                break;
        }

        requestOptions.placeholder(imageOptions.getPlaceholderRes());
        requestOptions.error(imageOptions.getErrorRes());
        // 0 means no timeout was set, so Glide keeps its default one.
        if (imageOptions.getTimeoutMillis() > 0) {
            // The long is cast to int, so a value above Integer.MAX_VALUE wraps around.
            requestOptions.timeout((int) imageOptions.getTimeoutMillis());
        }

        if (imageOptions.getTransformationSource() != null) {
            requestOptions.transform(imageOptions.getTransformationSource().getTransformation());
        }
        if (!imageOptions.isCacheEnabled()) {
            // Disabling caching turns off both memory and disk caches.
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return requestOptions;
    }


    public static DataSource toAppDataSource(com.bumptech.glide.load.DataSource source){
        // LOCAL and unknown sources map to REMOTE, and both disk caches to DISK_CACHE; a null
        // source throws NullPointerException from the switch.
        switch (source){
            case LOCAL:
                return DataSource.REMOTE;
            case DATA_DISK_CACHE:
                return DataSource.DISK_CACHE;
            case RESOURCE_DISK_CACHE:
                return DataSource.DISK_CACHE;
            case MEMORY_CACHE:
                return DataSource.MEMORY_CACHE;
            case REMOTE:
                return DataSource.REMOTE;
            default:
                return DataSource.REMOTE;
        }
    }
}
