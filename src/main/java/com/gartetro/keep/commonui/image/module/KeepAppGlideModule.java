/*
 * Sets up the app-wide Glide instance: requests default to 16-bit RGB_565 decoding, SVG streams
 * gain a decode and transcode path to drawables, and URL fetches go through OkHttp.
 */
package com.gartetro.keep.commonui.image.module;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.gartetro.keep.commonui.image.svg.SvgPictureDrawableTranscoder;
import com.gartetro.keep.commonui.image.svg.SvgStreamDecoder;

import java.io.InputStream;

@GlideModule
public class KeepAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for older-style Glide modules, so modules
        // declared there are not picked up.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; a request can still ask
        // for ARGB_8888 in its own options.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Together these let an InputStream decode to SVG and then transcode to PictureDrawable
        // when a request asks for PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgPictureDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgStreamDecoder());
        // replace drops the default loaders for this pair, so GlideUrl fetches use the
        // OkHttp-backed loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
