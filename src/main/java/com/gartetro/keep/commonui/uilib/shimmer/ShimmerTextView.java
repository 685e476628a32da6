/*
 * Swaps the text paint's shader for a gradient whose light band moves with shimmerX. setShimmerX
 * stores the offset and invalidates, and onDraw shifts the gradient by it before TextView draws
 * the text.
 */
package com.gartetro.keep.commonui.uilib.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text a light band sweeps across; ShimmerAnimationBuilder moves the band
 * through shimmerX.
 */
public class ShimmerTextView extends TextView {
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float shimmerX;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShimmerX(float shimmerX) {
        this.shimmerX = shimmerX;
        invalidate();
    }

    public float getShimmerX() {
        return shimmerX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built once, at the first draw with a nonzero width, using the text colour current at
        // that moment.
        if (gradient == null && getWidth() > 0) {
            int color = getCurrentTextColor();
            // The gradient spans from -width to 0, left of the text, with white at its middle;
            // CLAMP fills beyond it with the text colour. With shimmerX equal to the width, the
            // white sits at the centre of the view.
            gradient = new LinearGradient(-getWidth(), 0, 0, 0, new int[]{color, Color.WHITE, color},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        }
        if (gradient != null) {
            matrix.setTranslate(shimmerX, 0);
            gradient.setLocalMatrix(matrix);
            // Set on the text paint itself, so the TextView's own draw below uses it.
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}
