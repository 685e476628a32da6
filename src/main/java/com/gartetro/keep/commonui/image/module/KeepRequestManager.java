/*
 * Makes each builder this Glide request manager hands out a KeepRequestBuilder. The key is the
 * as() override: it routes to createBuilder, and the base asBitmap, asDrawable, asFile, load and
 * download all build through as(), so the typed methods here can cast what the base returns.
 * Default options passed to setRequestOptions are turned into KeepRequestOptions, so chains on
 * them keep that subclass type.
 */
package com.gartetro.keep.commonui.image.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class KeepRequestManager extends RequestManager {

    // Overrides of the base manager methods that hand out KeepRequestBuilder instances

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Every resource type goes through here, so no base path can yield a plain RequestBuilder.
        return createBuilder(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        // The base load starts from asDrawable, so the model is loaded as a Drawable.
        return loadDrawable(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder download(@Nullable Object model) {
        return downloadFile(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asBitmap() {
        return asBitmapBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asDrawable() {
        return asDrawableBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asFile() {
        return asFileBuilder();
    }

    public KeepRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                              @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> KeepRequestBuilder<ResourceType> createBuilder(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields glide and context through unchanged, along with this manager.
        return new KeepRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public KeepRequestBuilder<Bitmap> asBitmapBuilder() {
        // The base asBitmap calls as(Bitmap.class) and then adds Bitmap decoding options, so the
        // returned builder already carries them.
        return (KeepRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public KeepRequestBuilder<Drawable> asDrawableBuilder() {
        return (KeepRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public KeepRequestBuilder<Drawable> loadDrawable(@Nullable Object model) {
        return (KeepRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public KeepRequestBuilder<File> asFileBuilder() {
        // The base asFile also skips the memory cache for the returned builder.
        return (KeepRequestBuilder<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    public KeepRequestBuilder<File> downloadFile(@Nullable Object model) {
        // download brings the model's source data into Glide's disk cache and yields the cached
        // File, unlike asFile, which leaves the model unset.
        return (KeepRequestBuilder<File>) super.download(model);
    }

    // Default options are always stored as KeepRequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of the subclass are stored as given, keeping their settings without an
        // extra copy.
        if (toSet instanceof KeepRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Applies toSet onto a fresh KeepRequestOptions; for example a plain RequestOptions
            // with RGB_565 format becomes a KeepRequestOptions with the same format.
            super.setRequestOptions(new KeepRequestOptions().withOptions(toSet));
        }
    }
}
