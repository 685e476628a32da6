/*
 * GradientDrawable set up in one call with a fill colour, an optional stroke and one radius for
 * all corners; setRadii replaces that radius with four per-corner values.
 */
package com.gartetro.keep.commonui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;

public class RoundCornerDrawable extends GradientDrawable {

    public RoundCornerDrawable(@ColorInt int bgColor,
                               @Dimension int strokeWidth,
                               @ColorInt int strokeColor,
                               @Dimension float cornerRadius) {
        super();

        // A transparent fill or stroke colour, or a zero stroke width, skips the matching setter
        // and leaves that part unset.
        if (bgColor != Color.TRANSPARENT) {
            setColor(bgColor);
        }
        if (strokeColor != Color.TRANSPARENT && strokeWidth != 0) {
            setStroke(strokeWidth, strokeColor);
        }
        setCornerRadius(cornerRadius);
    }

    /**
     * set radius of 4 corners respectively
     *
     * @param topLeftRadius     radius of top-left corner
     * @param topRightRadius    radius of top-right corner
     * @param bottomRightRadius radius of bottom-right corner
     * @param bottomLeftRadius  radius of bottom-left corner
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setRadii(float topLeftRadius,
                         float topRightRadius,
                         float bottomRightRadius,
                         float bottomLeftRadius) {
        applyRadii(new float[]{topLeftRadius,
                               topRightRadius,
                               bottomRightRadius,
                               bottomLeftRadius,
        });
    }

    private void applyRadii(float[] radii) {
        if (radii.length < 4) {
            return;
        }

        // GradientDrawable expects an x and a y radius per corner, so each value is written twice:
        // 4, 8, 12, 16 becomes 4, 4, 8, 8, 12, 12, 16, 16 in top-left, top-right, bottom-right,
        // bottom-left order.
        float[] cornerRadii = new float[8];
        for (int i = 0; i < 4; i++) {
            cornerRadii[i * 2] = radii[i];
            cornerRadii[i * 2 + 1] = radii[i];
        }

        setCornerRadii(cornerRadii);
    }
}
