/*
 * Draws a ring progress indicator. A stroked circle carries a gradient from the start color to a
 * color blended toward the end color at the current fraction, and the rest of the ring is the
 * default color. Half-disc caps mark the start and the head of the filled arc. Construction reads
 * the colors and width from XML attributes or resource defaults, builds the paints and precomputes
 * per-channel color differences. onMeasure places the cap bounds, and onDraw rebuilds the shader
 * from percent on each draw. setSmoothPercent hands animation to a ProgressAnimator that is
 * created on first use.
 */
package com.gartetro.keep.commonui.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.utils.progress.ProgressAnimator;
import com.gartetro.keep.commonui.utils.progress.ProgressTarget;

import java.lang.ref.WeakReference;

/**
 * 更加友好的数据表现型进度图
 */
public class DataProgressCircle extends View implements ProgressTarget {

    /**
     * Fraction to draw, normally 0..1. It starts at -1, or 1 in the layout editor, and any value
     * at or below 0 draws only the default ring.
     */
    private float percent;
    private int strokeWidth;
    @ColorInt
    private int startColor;
    @ColorInt
    private int endColor;
    @ColorInt
    private int defaultColor;
    @ColorInt
    private int currentColor;
    /**
     * Four gradient stops for the partial case: start color, blended current color, then the
     * default color twice. Index 1 is rewritten on every partial draw.
     */
    private int[] sweepColors;
    /**
     * Positions paired with sweepColors. The ends are fixed at 0 and 1 in init, and onDraw sets
     * both middle entries to the drawn fraction, so the color switches there with no blend.
     */
    private float[] sweepPositions;
    private Paint strokePaint;
    private Paint startFillPaint;
    private Paint progressFillPaint;
    /**
     * A strokeWidth-sized square centered horizontally at the top of the view; the round caps are
     * drawn inside it as half discs.
     */
    private final RectF arcBounds = new RectF();
    private ProgressAnimator smoothHandler;
    /**
     * Signed difference of end minus start for each channel, recomputed whenever the start or end
     * color changes. Alpha is not part of it.
     */
    private int redDelta;
    private int greenDelta;
    private int blueDelta;
    private int startRed;
    private int startGreen;
    private int startBlue;
    private int[] progressColors;
    private float[] defaultPositions;
    private int[] defaultColors;


    public DataProgressCircle(Context context) {
        super(context);
        init(context, null);
    }

    public DataProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DataProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float percent = -1f;
        if (isInEditMode()) {
            percent = 1.0f;
        }
        float density = getResources().getDisplayMetrics().density;
        // 18dp in pixels, rounded to nearest; at density 3 this is 54.5, cast to 54.
        int defaultWidth = (int) ((18.0f * density) + 0.5f);
        if (context != null && attrs != null) {
            readAttributes(context, attrs, percent, defaultWidth);
        } else {
            strokeWidth = defaultWidth;
            this.percent = percent;
            startColor = ResourceHelper.getColor(R.color.light_green);
            endColor = ResourceHelper.getColor(R.color.light_green_10);
            defaultColor = ResourceHelper.getColor(R.color.white_20);
        }
        //init head/tail paint
        initStrokePaint();
        initFillPaint();
        initProgressPaint();
        // Must follow reading the colors, since it splits startColor and endColor into channels.
        computeColorDeltas();
        // currentColor is still 0 here; onDraw overwrites sweepColors[1] before the partial
        // gradient is used.
        initColors();
        sweepPositions = new float[4];
        sweepPositions[0] = 0.0f;
        sweepPositions[3] = 1.0f;
        defaultPositions = new float[]{0.0f, 1.0f};
    }


    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setStrokeCap(Cap.ROUND);
    }

    private void initFillPaint() {
        startFillPaint = new Paint();
        startFillPaint.setColor(startColor);
        startFillPaint.setAntiAlias(true);
        startFillPaint.setStyle(Style.FILL);
    }

    private void initProgressPaint() {
        progressFillPaint = new Paint();
        progressFillPaint.setAntiAlias(true);
        progressFillPaint.setStyle(Style.FILL);
    }

    private void initColors() {
        sweepColors = new int[4];
        sweepColors[0] = startColor;
        sweepColors[1] = currentColor;
        sweepColors[2] = defaultColor;
        sweepColors[3] = defaultColor;
        progressColors = new int[2];
        progressColors[0] = sweepColors[0];
        progressColors[1] = endColor;
        defaultColors = new int[]{defaultColor, defaultColor};
    }

    private void readAttributes(Context context, AttributeSet attrs, float percent, int defaultWidth) {
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.DataProgressCircle);
            // Each attribute falls back to the same default as the no-attribute path, and the
            // passed percent is the fallback for currentProgress.
            this.percent = attributes.getFloat(R.styleable.DataProgressCircle_currentProgress, percent);
            strokeWidth = (int) attributes.getDimension(R.styleable.DataProgressCircle_strokeWidth, defaultWidth);
            startColor = attributes.getColor(R.styleable.DataProgressCircle_startColor, ResourceHelper.getColor(R.color.light_green));
            endColor = attributes.getColor(R.styleable.DataProgressCircle_endColor, ResourceHelper.getColor(R.color.light_green_10));
            defaultColor = attributes.getColor(R.styleable.DataProgressCircle_defaultColor, ResourceHelper.getColor(R.color.white_20));
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    private void computeColorDeltas() {
        int endRed = (endColor & 0xFF0000) >> 16;
        int endGreen = (endColor & 0xFF00) >> 8;
        int endBlue = (endColor & 0xFF);
        startRed = (startColor & 0xFF0000) >> 16;
        startGreen = (startColor & 0xFF00) >> 8;
        startBlue = (startColor & 0xFF);
        redDelta = endRed - startRed;
        greenDelta = endGreen - startGreen;
        blueDelta = endBlue - startBlue;
    }

    @Override
    public void setPercent(@FloatRange(from = 0.0, to = 1.0) float percent) {
        // Values are clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0, so the initial -1 cannot be
        // set again through this method.
        percent = Math.max(0.0f, Math.min(1.0f, percent));
        // An existing animator is given the new target before the field changes; none is created
        // here.
        if (smoothHandler != null) {
            smoothHandler.setTargetPercent(percent);
        }
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }

    }

    public void setSmoothPercent(float percent) {
        getSmoothHandler().animateTo(percent);
    }

    private ProgressAnimator getSmoothHandler() {
        if (smoothHandler == null) {
            // The animator holds this view only through a weak reference, so it does not keep the
            // view reachable.
            smoothHandler = new ProgressAnimator(new WeakReference<ProgressTarget>(this));
        }
        return smoothHandler;
    }


    @Override
    public float getPercent() {
        return percent;
    }

    public void setStartColor(int startColor) {
        if (this.startColor != startColor) {
            this.startColor = startColor;
            computeColorDeltas();
            // The start color is used by the first gradient stop, the start cap paint and the
            // first progress color, so all three are updated together.
            this.sweepColors[0] = this.startColor;
            this.startFillPaint.setColor(this.startColor);
            this.progressColors[0] = startColor;
            invalidate();
        }
    }


    public int getStartColor() {
        return startColor;
    }

    public void setEndColor(int endColor) {
        if (this.endColor != endColor) {
            this.endColor = endColor;
            // The deltas depend on both colors, so the head color blended in onDraw follows the
            // new end color on the next draw.
            computeColorDeltas();
            this.progressColors[1] = endColor;
            invalidate();
        }
    }


    public int getEndColor() {
        return endColor;
    }

    public void setDefaultColor(int defaultColor) {
        if (this.defaultColor != defaultColor) {
            this.defaultColor = defaultColor;
            // The default color fills the last two partial stops and both entries of the
            // empty-ring colors.
            this.sweepColors[2] = defaultColor;
            this.sweepColors[3] = defaultColor;
            defaultColors[0] = defaultColor;
            defaultColors[1] = defaultColor;
            invalidate();
        }
    }


    public int getDefaultColor() {
        return defaultColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(strokeWidth);
            // Layout is requested because onMeasure derives the cap bounds from strokeWidth.
            requestLayout();
        }
    }


    public int getStrokeWidth() {
        return strokeWidth;
    }

    private void updateCurrentColor(float percent) {
        // Linear blend per channel, with the result forced opaque. For example, start red 0, end
        // red 200 and percent 0.5 give red 100; the casts truncate toward zero.
        int redTarget = (int) (startRed + redDelta * percent);
        int greenTarget = (int) (startGreen + greenDelta * percent);
        int blueTarget = (int) (startBlue + blueDelta * percent);
        currentColor = 0xFF000000 + (redTarget << 16) + (greenTarget << 8) + blueTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer halves: width 200 and stroke 18 give left 91, right 109, top 0, bottom 18. The
        // caps line up with the ring's top only when the view is square, because the ring is
        // centered at half the height with a radius taken from the width.
        arcBounds.left = getMeasuredWidth() / 2 - strokeWidth / 2;
        arcBounds.top = 0;
        arcBounds.right = getMeasuredWidth() / 2 + strokeWidth / 2;
        arcBounds.bottom = strokeWidth;


    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int restoreCount = canvas.save();
        int x = getMeasuredWidth() / 2;
        int y = getMeasuredHeight() / 2;
        int radius = getMeasuredWidth() / 2 - strokeWidth / 2;
        // Values strictly between 0.97 and 1 draw as 0.97. For example, 0.99 puts the head cap at
        // floor(349.2) - 1 = 348 degrees instead of meeting the start cap; exactly 1 is drawn as
        // is.
        final float drawPercent = percent > 0.97 && percent < 1 ? 0.97f : percent;
        canvas.save();
        // A sweep gradient starts at 3 o'clock, and rotating -90 moves stop 0 to 12 o'clock, where
        // the start cap sits.
        canvas.rotate(-90, x, y);
        final int[] colors;
        final float[] positions;
        // For percent 0.5 the stops are 0, 0.5, 0.5, 1. The right half then blends from the start
        // color to the current color, and the left half is flat default color.
        if (percent < 1 && percent > 0) {
            updateCurrentColor(drawPercent);
            sweepColors[1] = currentColor;
            colors = sweepColors;
            this.sweepPositions[1] = drawPercent;
            this.sweepPositions[2] = drawPercent;
            positions = sweepPositions;
        } else {
            if (percent == 1) {
                // Full ring: a short blend from the end color at 0 to the start color at 0.2, then
                // solid start color.
                colors = new int[]{endColor, startColor, startColor};
                positions = new float[]{0.0f, 0.2f, 1.0f};
            } else {
                // Percent at or below 0, including the initial -1, gives a solid default ring and,
                // below, no caps.
                colors = defaultColors;
                positions = defaultPositions;
            }
        }
        // A new shader is built each draw because the colors and positions change with percent.
        SweepGradient sweepGradient = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, colors, positions);
        strokePaint.setShader(sweepGradient);
        canvas.drawCircle(x, y, radius, strokePaint);
        canvas.restore();
        if (percent > 0) {
            if (percent < 1) {
                canvas.save();
                // currentColor was set by the partial branch above during this same draw.
                progressFillPaint.setColor(currentColor);
                // Turns the top-center cap to the head of the arc; 0.5 gives floor(180) - 1 = 179
                // degrees. Starting at -90 and sweeping 180 draws the right half disc, which faces
                // the direction of travel.
                canvas.rotate((int) Math.floor(drawPercent * 360) - 1, x, y);
                canvas.drawArc(arcBounds, -90, 180, true, progressFillPaint);
                canvas.restore();

            }
            canvas.save();
            // Left half disc at 12 o'clock, unrotated, which rounds off the start of the ring in
            // the start color.
            canvas.drawArc(arcBounds, 90, 180, true, startFillPaint);
            canvas.restore();
            // When full, the head cap uses the start color and sits at 359 degrees, just before
            // the start cap.
            if (percent >= 1) {
                canvas.save();
                progressFillPaint.setColor(startColor);
                canvas.rotate((int) Math.floor(drawPercent * 360) - 1, x, y);
                canvas.drawArc(arcBounds, -90, 180, true, progressFillPaint);
                canvas.restore();
            }
        }
        // Pops the outer save and any saves left open above it.
        canvas.restoreToCount(restoreCount);

    }
}
