// Stand-in for MPAndroidChart 3.1.0, not the real library: unit and text measuring helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class Utils {
    private static final Rect TEXT_BOUNDS = new Rect();

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        TEXT_BOUNDS.set(0, 0, 0, 0);
        paint.getTextBounds(demoText, 0, demoText.length(), TEXT_BOUNDS);
        return TEXT_BOUNDS.height();
    }

    /** Draws the drawable with its top left corner at (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x, y, x + width, y + height);
        drawable.draw(canvas);
    }
}
