/*
 * Glide bitmap transformation that redraws an image with rounded corners of a fixed pixel radius.
 * The radius is the only state and drives the disk cache key, equals and hashCode together, so two
 * instances with the same radius share cached results. It also acts as its own
 * BitmapTransformationSource, so it can be handed to ImageOptions directly.
 */
package com.gartetro.keep.commonui.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class RoundedCornerTransform extends BitmapTransformation implements BitmapTransformationSource {

    // Charset constant inherited from Glide's Key interface
    private static final byte[] cacheKeyBytes = ("com.gartetro.keep.GlideRoundTransform.1").getBytes(CHARSET);

    /**
     * Corner radius in pixels; 0 draws square corners.
     */
    private int radius = 0;


    public RoundedCornerTransform(int radius) {
        // A radius of 0 or below leaves the field at 0.
        if (radius > 0) {
            this.radius = radius;
        }
    }

    public RoundedCornerTransform() {
        // The default radius is 4 pixels.
        this(4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the output keeps the input's size.
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners can be
        // transparent.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels inside the shape drawn below; CLAMP repeats edge
        // pixels if the shape reached past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the constant bytes plus the radius as 4 big-endian bytes, so radius 4 adds 00
        // 00 00 04.
        messageDigest.update(cacheKeyBytes);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            return radius == ((RoundedCornerTransform) o).radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances get equal hash codes.
        return Arrays.hashCode(cacheKeyBytes) * 31 + radius;
    }

    @Override
    public BitmapTransformation getTransformation() {
        return this;
    }
}
