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
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide RequestOptions subclass whose overridden setters keep the KeepRequestOptions type in a
 * chain. Each overridden base setter, typed to return the raw base class, forwards to a final
 * typed with* method that calls the base setter and casts the result. The base setters change this
 * object and return it, so a chain mixing both kinds of call edits one instance; clone is the way
 * to get an independent copy. KeepRequestManager uses withOptions to convert plain default options
 * into this type.
 */
public final class KeepRequestOptions extends RequestOptions implements Cloneable{

    // Overrides of the base options methods that keep returning this subclass

    @Override
    @CheckResult
    public RequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy made by the base clone is a
        // KeepRequestOptions and the cast in cloneOptions holds.
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange float sizeMultiplier) {
        // The typed target declares the valid range as 0.0 to 1.0, a fraction of the target size;
        // for example 0.5 on a 400 px view loads at 200 px.
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int placeholderResourceId) {
        // The resource id names the drawable shown while the load runs.
        return withPlaceholderResource(placeholderResourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        // Width and height are in pixels and replace the size taken from the target view.
        return withOverrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions frame(@IntRange long frameTimeMicros) {
        // For video sources this picks the frame at that time in microseconds; the typed method
        // declares it must be 0 or more.
        return withFrameTimeMicros(frameTimeMicros);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return withDecodeFormat(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        // Option and value are raw here, so the compiler does not check that the value matches the
        // option's type before the generic withOption receives them.
        return withOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        // A raw Transformation is passed where Transformation<Bitmap> is declared, an unchecked
        // conversion the compiler allows for raw types.
        return withTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies the options set on other onto this object; KeepRequestManager relies on this to
        // turn plain RequestOptions into this class.
        return withOptions(other);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        // true makes the request neither read nor write Glide's in-memory cache.
        return withSkipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int errorResourceId) {
        // The resource id names the drawable shown when the load fails.
        return withErrorResource(errorResourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull Key signature) {
        // The signature joins the cache key, so changing it makes Glide treat the result as a new
        // entry.
        return withSignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // DiskCacheStrategy.NONE keeps results off disk; GlideOptionsFactory pairs it with
        // skipMemoryCache when caching is disabled.
        return withDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        // Sets the resource class the request must decode to.
        return withResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // true makes the load fail instead of fetching when the result is in neither cache.
        return withOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        // Turns off the transition animation when the result is shown.
        return withDontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontTransform() {
        // Removes transformations set so far, including RoundedCornerTransform or crops.
        return withDontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions disallowHardwareConfig() {
        // Keeps Glide from decoding into hardware-backed bitmaps, whose pixels cannot be read or
        // drawn into a software Canvas.
        return withDisallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Controls whether the request's source loading may use Glide's unlimited thread pool.
        return withUseUnlimitedSourcePool(flag);
    }

    @Override
    @NonNull
    public RequestOptions centerCrop() {
        // Has no CheckResult unlike the other setters, yet like them changes this object and
        // returns it.
        return withCenterCrop();
    }

    @Override
    @NonNull
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Each final with* method below calls the base setter and casts; the cast holds because
        // the base returns this same object.
        return (KeepRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (KeepRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (KeepRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withPriority(@NonNull Priority priority) {
        return (KeepRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withPlaceholderResource(@DrawableRes int placeholderResourceId) {
        return (KeepRequestOptions) super.placeholder(placeholderResourceId);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withErrorResource(@DrawableRes int errorResourceId) {
        return (KeepRequestOptions) super.error(errorResourceId);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (KeepRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withOverrideSize(int width, int height) {
        return (KeepRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withSignature(@NonNull Key signature) {
        return (KeepRequestOptions) super.signature(signature);
    }

    @CheckResult
    public final KeepRequestOptions cloneOptions() {
        // Used by the clone() override, so it gives back a KeepRequestOptions.
        return (KeepRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> KeepRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        return (KeepRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        return (KeepRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withFrameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        return (KeepRequestOptions) super.frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        return (KeepRequestOptions) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDontAnimate() {
        return (KeepRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        return (KeepRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDontTransform() {
        return (KeepRequestOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withDisallowHardwareConfig() {
        return (KeepRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withUseUnlimitedSourcePool(boolean flag) {
        return (KeepRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @NonNull
    public final KeepRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any earlier transformations with this one for Bitmap resources.
        return (KeepRequestOptions) super.transform(transformation);
    }


    @CheckResult
    @NonNull
    public final KeepRequestOptions withOptions(@NonNull BaseRequestOptions<?> other) {
        return (KeepRequestOptions) super.apply(other);
    }

    @NonNull
    public final KeepRequestOptions withCenterCrop() {
        // Scales so both dimensions fill the target, cropping the overflow.
        return (KeepRequestOptions) super.centerCrop();
    }

    @NonNull
    public final KeepRequestOptions withFitCenter() {
        // Scales so the whole image fits within the target, keeping its aspect ratio.
        return (KeepRequestOptions) super.fitCenter();
    }

}
