/*
 * Builds new bitmaps by compositing: a logo and caption drawn over a copy of a photo, a small
 * bitmap overlaid at a top corner, or three bitmaps stacked vertically with a fourth overlaid. It
 * also has a decoder that downsamples large image files. Each compositor creates a bitmap the size
 * of its base input and draws with anti-aliasing and bitmap filtering. The overlay and stacking
 * methods recycle the inputs they draw from, so callers must not use those inputs afterwards. On
 * OutOfMemoryError each compositor returns its first argument instead of a new bitmap, and dp
 * offsets are converted through the component's application context.
 */
package com.gartetro.keep.commonui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.gartetro.component.CommonuiComponent;
import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.R;

public class BitmapUtils2 {

    private static Context getContext() {
        return CommonuiComponent.Companion.getApplicationContext();
    }

    /**
     * Draws the logo resource res and the caption text onto a new bitmap, leaving bmp itself
     * unchanged.
     */
    public static Bitmap addWatermark(final Bitmap bmp, int res, String text) {
        try {
            final Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bmp, 0, 0, null);
            // Logo and text positions are fractions of the bitmap size
            Rect r = new Rect((int) (bmp.getWidth() * 0.04307692f),
                    (int) (bmp.getHeight() * 0.04307692f),
                    (int) (bmp.getWidth() * 0.21230769f + bmp.getWidth() * 0.04307692f),
                    (int) (bmp.getWidth() * 0.07692308f + bmp.getHeight() * 0.04307692f));
            // The logo is scaled into the rectangle; for a 1300 × 1300 bitmap that is (56, 56) to
            // (332, 156).
            Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), res);
            canvas.drawBitmap(logo, null, r, paint);
            // The decoded logo is needed only for this one draw, so it is recycled right away.
            if (!logo.isRecycled()) {
                logo.recycle();
            }
            // Text size and baseline also scale with width: at 1300 wide the text is 40 px and the
            // baseline sits at y = 56 + 128 = 184.
            paint.setTextSize(bmp.getWidth() * 0.03076923f);
            paint.setColor(Color.WHITE);
            // The 2 dp shadow has no offset, so it forms an even halo around the white text.
            paint.setShadowLayer(ViewUtils.dpToPx(getContext(), 2.0f), 0.0f, 0.0f,
                    ContextCompat.getColor(getContext(), R.color.black_50));

            canvas.drawText(text, bmp.getWidth() * 0.04307692f,
                    bmp.getHeight() * 0.04307692f + bmp.getWidth() * 0.09846154f, paint);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Places bmp2 flush with the right edge of bmp1, 26 dp from the top, then recycles bmp2.
     */
    public static Bitmap overlayTopRight(final Bitmap bmp1, final Bitmap bmp2) {
        try {
            final Bitmap bitmap =
                    Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1
                            .getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |  Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp2, bmp1.getWidth() - bmp2.getWidth(), ViewUtils.dpToPx(getContext(), 26.0f), null);
            recycleQuietly(bmp2);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null bmp2 throws at bmp2.getWidth(), and bmp1 is then returned unchanged.
            e.printStackTrace();
        }
        return bmp1;
    }

    /**
     * Works like overlayTopRight, but bmp2 is placed 16 dp from the left edge.
     */
    public static Bitmap overlayTopLeft(final Bitmap bmp1, final Bitmap bmp2) {
        try {
            final Bitmap bitmap = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |  Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp2, ViewUtils.dpToPx(getContext(), 16.0f), ViewUtils.dpToPx(getContext(), 26.0f), null);
            recycleQuietly(bmp2);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp1;
    }

    /**
     * Stacks bmp1, bmp2 and bmp3 top to bottom on a canvas as wide as bmp1, so wider parts of bmp2
     * or bmp3 are cut off, and draws bmp4 over bmp1 at 16 dp, 26 dp. With heights 600, 200 and 100
     * the result is 900 tall, with bmp2 starting at y = 600 and bmp3 at y = 800.
     */
    public static Bitmap stackBitmaps(final Bitmap bmp1, final Bitmap bmp2, final Bitmap bmp3, final Bitmap bmp4) {
        try {
            final Bitmap bitmap = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() + bmp2.getHeight()
                    +bmp3.getHeight(), bmp1.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp4, ViewUtils.dpToPx(getContext(), 16.0f), ViewUtils.dpToPx(getContext(), 26.0f),
                    null);
            canvas.drawBitmap(bmp2, 0, bmp1.getHeight(), null);
            canvas.drawBitmap(bmp3, 0, bmp1.getHeight() + bmp2.getHeight(), null);
            // bmp1 to bmp3 are recycled once drawn, but bmp4 is left for the caller.
            recycleQuietly(bmp1);
            recycleQuietly(bmp2);
            recycleQuietly(bmp3);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp1;
    }

    /**
     * Skips null and already-recycled bitmaps, so it can be called on any input.
     */
    private static void recycleQuietly(final Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The second pass decodes the file with the chosen sample size, aiming at no less than 480
        // × 800.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(final BitmapFactory.Options options,
                                             final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The sample size doubles while both halved sides stay at or above the target. For
            // 2000 wide by 4000 high this gives 2, then 4, then stops, so the image decodes at 500
            // × 1000.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
