/*
 * Draws a rim circle and a progress arc with two stroke paints of the same width, set up in the
 * constructor. setInstantProgress stores the clamped fraction and invalidates. onDraw then fits
 * both arcs inside the padded area and sweeps the bar by the fraction times 360 degrees.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress indicator: a rim circle with an arc over it, drawn clockwise from the top for
 * the progress fraction (0 to 1).
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; at density 3 both strokes are 12 px wide.
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        // Translucent white, so the rim shows faintly under the white bar.
        rimPaint.setColor(0x33FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        // Round caps extend each end of the bar by half the stroke width past the swept angle.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the fraction at once; values outside 0..1 are clamped.
     */
    public void setInstantProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset because a stroke is centred on the oval; a 12 px stroke gives a
        // 6 px inset, so the ring stays inside the padding.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Angle 0 is three o'clock and angles grow clockwise, so -90 starts at twelve; progress
        // 0.25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(bounds, -90, progress * 360, false, barPaint);
    }
}
