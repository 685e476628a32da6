/*
 * Immutable url and integer version pair, held by ImageOptions as the cache key for avatar
 * placeholders.
 */
package com.gartetro.keep.commonui.image.options.model;

import androidx.annotation.NonNull;

public class UrlVersion {

    @NonNull
    public final String url;
    public final int version;

    public UrlVersion(@NonNull String url, int version) {
        this.url = url;
        this.version = version;
    }
}
