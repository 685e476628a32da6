/*
 * Turns a decoded SVG into a drawable by recording it as a Picture and wrapping that picture in a
 * PictureDrawable, which Glide receives as a SimpleResource.
 */
package com.gartetro.keep.commonui.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Renders a decoded SVG into a PictureDrawable (registered in KeepAppGlideModule).
 */
public class SvgPictureDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        // The options are not read, so no target size is given when the picture is recorded.
        Picture picture = toTranscode.get().renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
