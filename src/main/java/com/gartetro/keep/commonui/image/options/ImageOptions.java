/*
 * Chainable, mutable image request settings read by ImageLoader, where each setter returns this.
 * ImageLoader itself changes the decode format and offline type on the instance it receives, so an
 * instance reused across requests carries those changes.
 */
package com.gartetro.keep.commonui.image.options;

import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.image.options.model.Dimensions;
import com.gartetro.keep.commonui.image.options.model.UrlVersion;
import com.gartetro.keep.commonui.image.transform.BitmapTransformationSource;
import com.gartetro.keep.commonui.image.type.DecodeFormat;
import com.gartetro.keep.commonui.image.type.OfflineType;

public class ImageOptions {

    public static final int PLACEHOLDER = R.drawable.place_holder;

    /**
     * The placeholder and error images default to the shared place_holder drawable, while the
     * fallback starts at -1. For an empty uri, ImageLoader applies a fallback or error resource
     * only when it is greater than zero.
     */
    private int placeholderRes = PLACEHOLDER;
    private int errorRes = PLACEHOLDER;
    private int fallbackRes = -1;

    /**
     * used to draw a placeholder when there is nothing to load
     */
    private UrlVersion cacheKey = null;
    private BitmapTransformationSource transformationSource = null;
    /**
     * RGB_565 by default, while offline loads and CompatOptions on newer API levels switch to
     * ARGB_8888.
     */
    private DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
    private Dimensions sizeHint = null;

    private long timeoutMillis = 0L;

    private boolean cacheEnabled = true;

    /**
     * NONE turns offline handling off. Any other value makes ImageLoader download a File first and
     * keep an offline copy.
     */
    private OfflineType offlineType = OfflineType.NONE;

    public ImageOptions setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageOptions setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public ImageOptions setFallbackRes(int fallbackRes) {
        this.fallbackRes = fallbackRes;
        return this;
    }

    public ImageOptions setCacheKey(UrlVersion cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public ImageOptions setTransformationSource(BitmapTransformationSource transformationSource) {
        this.transformationSource = transformationSource;
        return this;
    }

    public ImageOptions setDecodeFormat(DecodeFormat decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }

    public ImageOptions setOfflineType(OfflineType offlineType) {
        this.offlineType = offlineType;
        return this;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getFallbackRes() {
        return fallbackRes;
    }

    public UrlVersion getCacheKey() {
        return cacheKey;
    }

    public BitmapTransformationSource getTransformationSource() {
        return transformationSource;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public OfflineType getOfflineType() {
        return offlineType;
    }

    public Dimensions getSizeHint() {
        return sizeHint;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
