/*
 * Narrows Glide's RequestBuilder so a chain of calls keeps returning KeepRequestBuilder. Each
 * overridden base method forwards to a typed method here, which calls the base implementation and
 * casts the result back, so callers of either name reach the same base behaviour. Builders are
 * made through the package-private constructor, which KeepRequestManager.createBuilder calls with
 * the manager's glide, the manager itself and the context.
 */
package com.gartetro.keep.commonui.image.module;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

public class KeepRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Overrides of the base builder methods that keep returning this subclass

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder listener(@Nullable RequestListener requestListener) {
        // Forwards to super.listener. The added-listener variant below forwards to super.addListener instead, so
        // keep the two paths separate.
        return withRequestListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions<?> options) {
        return withOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // The model can be anything a registered loader accepts, such as a GlideUrl, which
        // KeepAppGlideModule routes through OkHttp.
        return withModel(model);
    }

    @Override
    @CheckResult
    public RequestBuilder clone() {
        // Object.clone keeps the runtime class, so the copy from the base clone is still a
        // KeepRequestBuilder and the cast in cloneAsKeepBuilder holds.
        return cloneAsKeepBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder addListener(@Nullable RequestListener requestListener) {
        // Unlike listener, which replaces listeners already set, this adds one alongside them.
        return withAddedRequestListener(requestListener);
    }

    KeepRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                       @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public KeepRequestBuilder<TranscodeType> withOptions(@NonNull BaseRequestOptions<?> options) {
        // The casts in these with* methods hold only while the base method returns this builder or
        // a copy of it, as Glide's builder methods do.
        return (KeepRequestBuilder<TranscodeType>) super.apply(options);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public KeepRequestBuilder<TranscodeType> withRequestListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (KeepRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public KeepRequestBuilder<TranscodeType> withAddedRequestListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (KeepRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public KeepRequestBuilder<TranscodeType> withModel(@Nullable Object model) {
        return (KeepRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    public KeepRequestBuilder<TranscodeType> cloneAsKeepBuilder() {
        // Changes made to the copy afterwards do not affect this builder, so one configured
        // builder can seed several requests.
        return (KeepRequestBuilder<TranscodeType>) super.clone();
    }
}
