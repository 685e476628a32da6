package com.gartetro.keep.commonui.image.module;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each base override hands off to a typed with* method, and that method calls super. Calling
 * this.x there instead would route back to the override and recurse until the stack overflows.
 * Every cast holds only if the base call returns a KeepRequestOptions; if it does not, a
 * ClassCastException is thrown at the cast.
 */
public final class KeepRequestOptions extends RequestOptions implements Cloneable{

    // Overrides of the base options methods that keep returning this subclass

    @Override
    @CheckResult
    public RequestOptions a() {
        // The copy must keep this runtime class, or the cast in cloneOptions fails.
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@FloatRange float sizeMultiplier) {
        // withSizeMultiplier declares the range 0.0 to 1.0.
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@DrawableRes int placeholderResourceId) {
        return withPlaceholderResource(placeholderResourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@IntRange long frameTimeMicros) {
        // withFrameTimeMicros declares a lower bound of 0.
        return withFrameTimeMicros(frameTimeMicros);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull DecodeFormat decodeFormat) {
        return withDecodeFormat(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Option option, @NonNull Object value) {
        // The raw Option and Object reach a generic method unchecked. Nothing here checks that the
        // value matches the option's type.
        return withOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation transformation) {
        // A raw Transformation is passed on as Transformation<Bitmap> without any check of its
        // resource type.
        return withTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull DownsampleStrategy strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull RequestOptions other) {
        // Accepts any RequestOptions, not only this subclass.
        return withOptions(other);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@DrawableRes int errorResourceId) {
        return withErrorResource(errorResourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Key signature) {
        return withSignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Class resourceClass) {
        return withResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(boolean onlyRetrieveFromCache) {
        return withOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions d() {
        return withDontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions e() {
        return withDontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions f() {
        return withDisallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions g() {
        return withUseUnlimitedSourcePool();
    }

    @Override
    @NonNull
    public RequestOptions h() {
        return withCenterCrop();
    }

    @Override
    @NonNull
    public RequestOptions i() {
        return withFitCenter();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Template for every with* below: call super with the matching base method and cast the
        // result. Never call this.
        return (KeepRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (KeepRequestOptions) super.a(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (KeepRequestOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withPriority(@NonNull Priority priority) {
        return (KeepRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withPlaceholderResource(@DrawableRes int placeholderResourceId) {
        return (KeepRequestOptions) super.a(placeholderResourceId);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withErrorResource(@DrawableRes int errorResourceId) {
        return (KeepRequestOptions) super.b(errorResourceId);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (KeepRequestOptions) super.b(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withOverrideSize(int width, int height) {
        return (KeepRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSignature(@NonNull Key signature) {
        return (KeepRequestOptions) super.b(signature);
    }

    @CheckResult
    public final KeepRequestOptions cloneOptions() {
        // Shared by the base override a() and by clone(), so both give back a KeepRequestOptions.
        return (KeepRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final <T> KeepRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        return (KeepRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        return (KeepRequestOptions) super.b(resourceClass);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withFrameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        return (KeepRequestOptions) super.a(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        return (KeepRequestOptions) super.a(decodeFormat);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDontAnimate() {
        return (KeepRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        return (KeepRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDontTransform() {
        return (KeepRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDisallowHardwareConfig() {
        return (KeepRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withUseUnlimitedSourcePool() {
        return (KeepRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Accepts only Bitmap transformations, such as RoundedCornerTransform.
        return (KeepRequestOptions) super.a(transformation);
    }


    @CheckResult
    @NonNull
    public final KeepRequestOptions withOptions(@NonNull RequestOptions other) {
        return (KeepRequestOptions) super.a(other);
    }

    /**
     * Declares CloneNotSupportedException, but cloneOptions throws no checked exception.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @NonNull
    public final KeepRequestOptions withCenterCrop() {
        return (KeepRequestOptions) super.h();
    }

    @NonNull
    public final KeepRequestOptions withFitCenter() {
        return (KeepRequestOptions) super.i();
    }

}
