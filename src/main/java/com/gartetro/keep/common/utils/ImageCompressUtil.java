/*
 * Crops a square from an image file to match what the user sees in a zoomed and panned preview,
 * decoding the file at reduced size and correcting its EXIF rotation first. Native JPEG libraries
 * are loaded when the class initializes, for the compressBitmap entry point.
 */
package com.gartetro.keep.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.gartetro.keep.commonui.utils.BitmapUtils;

public class ImageCompressUtil {
    static {
        // A load failure is only printed, so class setup still succeeds and the failure shows up
        // later when compressBitmap is called.
        try {
            System.loadLibrary("jpegbither");
            System.loadLibrary("bitherjni");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static Bitmap cropBitmap(String path, Bitmap src, Matrix userMatrix,
                                    int width) {
        RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
        Matrix currentMatrix = new Matrix();
        currentMatrix.set(userMatrix);
        currentMatrix.mapRect(rect);
        float[] values = new float[9];
        currentMatrix.getValues(values);
        // Only the horizontal scale is read, taken as the uniform zoom of the preview.
        float scale = values[Matrix.MSCALE_X];

        Bitmap bitmap = decodeSampled(path, width * 2);
        int degree = BitmapUtils.getExifRotation(path);
        bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        // Converts preview pixels to decoded-bitmap pixels: if the preview bitmap is 1000 wide,
        // the decoded file 2000 wide and the zoom 0.5, srcScale is 2000 / 1000 / 0.5 = 4.
        float srcScale = bitmap.getWidth() / (float) src.getWidth() / scale;
        // The mapped rectangle's negative left and top are how far the image is shifted past the
        // view origin, so with srcScale 4 a left of -50 gives bitX 200; positive offsets clamp to
        // 0.
        int bitX = (int) (-rect.left * srcScale);
        int bitY = (int) (-rect.top * srcScale);
        if (bitX < 0) bitX = 0;
        if (bitY < 0) bitY = 0;
        width = Math.round(width * srcScale);
        int maxW = Math.round(rect.width() * srcScale - bitX);
        int maxH = Math.round(rect.height() * srcScale - bitY);
        int cropW = width;
        int cropH = width;
        // Shrinks the square crop to the remaining width or height when it would run past the
        // image edge.
        if (bitX + width > rect.width() * srcScale)
            cropW = maxW;
        if (bitY + width > rect.height() * srcScale)
            cropH = maxH;
        Bitmap cropBmp = Bitmap.createBitmap(bitmap, bitX, bitY, cropW, cropH);
        // The full decode is freed only when the crop is a separate bitmap object.
        if (bitmap != cropBmp) bitmap.recycle();
        return cropBmp;
    }

    public static Bitmap decodeSampled(String picPath, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        // Picks a subsampling factor from the bounds-only pass: a 4000-pixel-wide file with a
        // target of 1000 gives 4, and 1500 gives round(1.5) = 2; files no wider than the target
        // are decoded at full size.
        opts.inSampleSize = opts.outWidth > width ? Math.round((float) opts.outWidth / width) : 1;
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(picPath, opts);
        return bmp;
    }

    public static native String compressBitmap(Bitmap bmp, int quality, byte[] in, boolean modeSave);
}
