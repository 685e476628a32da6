package com.gartetro.keep.commonui.uilib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the given fraction (0..1). setProgress animates to
 * the new value, setInstantProgress jumps there; the callback hears each value on the way.
 */
public class ProgressWheel extends View {

    public interface Callback {
        void onProgressChanged(double percent);
    }

    private Callback callback;
    private float shown;
    private ValueAnimator animator;
    private final float barWidth;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(0x22000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#24C789"));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public float getProgress() {
        return shown;
    }

    public void setProgress(float value) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shown, clamp(value));
        animator.setDuration(600);
        animator.addUpdateListener(a -> update((float) a.getAnimatedValue()));
        animator.start();
    }

    public void setInstantProgress(float value) {
        if (animator != null) {
            animator.cancel();
        }
        update(clamp(value));
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private void update(float value) {
        shown = value;
        if (callback != null) {
            callback.onProgressChanged(value);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = barWidth / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        canvas.drawArc(bounds, -90f, 360f * shown, false, barPaint);
    }
}
