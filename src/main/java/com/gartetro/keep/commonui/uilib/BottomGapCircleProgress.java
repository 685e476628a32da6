/*
 * Draws a ring with a gap at the bottom: a thin background arc spanning fullAngle from startAngle,
 * a thicker round-capped progress arc covering progress/max of it, and a centered text label.
 * setProgress clamps the value to [0, max] and starts a one-second animation from 0 to it. Each
 * animation frame writes the animated value back into progress and redraws, and onDraw tells the
 * listener whenever the whole-number progress changes. Setters for colors, widths, text size and
 * typeface rebuild the paints from the fields.
 */
package com.gartetro.keep.commonui.uilib;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Px;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.R;

public class BottomGapCircleProgress extends View {

    private int max = 100;
    private float progress = 0.0f;

    private int arcWidth;
    private int progressBgWidth;
    private int textSize;
    private int arcColor;
    private int progressColor;
    private int textColor;
    private String showText;
    private Typeface rankTypeface;
    private OnProgressChangeListener callback;

    private Paint progressPaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint textPaint = new Paint();
    private RectF arcRect;
    private ValueAnimator progressAnimator;

    /**
     * reverse flips the progress arc to counter-clockwise. With the default start of 120° and
     * sweep of 300°, the arc ends at 420°, i.e. 60°, leaving a 60° gap centered on 90°, the bottom
     * of the view.
     */
    private boolean reverse = false;
    // start angle of the arc, clockwise from 3 o'clock
    private float startAngle = 120.0f;
    // center angle of the arc
    private float fullAngle = 300.0f;

    // 用于记录，判断是否需要回调
    int lastProgress = -1;

    public BottomGapCircleProgress(Context context) {
        this(context, null);
    }

    public BottomGapCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomGapCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.arcWidth = dpToPx(context, 3f);
        this.progressBgWidth = dpToPx(context, 1f);

        this.arcColor = ResourceHelper.getColor(R.color.white_10);
        this.progressColor = ResourceHelper.getColor(R.color.light_green);
        this.textColor = ResourceHelper.getColor(R.color.white);
        // Paint.setTextSize takes pixels, so this default of 15 is 15 px, not sp.
        this.textSize = 15;

        // The paints copy the fields just assigned, so these calls must come after them.
        initTextPaint();
        initArcPaints();
    }

    private void initArcPaints() {
        //圆环的颜色
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // 消除锯齿
        progressPaint.setAntiAlias(true);

        // 圆环背景
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(arcColor);
        bgPaint.setStrokeWidth(progressBgWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setAntiAlias(true);
    }

    private void initTextPaint() {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(rankTypeface);
        textPaint.setAntiAlias(true);
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 0 and a progress above the new max is cut down to it; nothing is
        // redrawn here.
        if (max < 0) {
            max = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }

        this.max = max;
    }

    /**
     * 获取进度最大值
     *
     * @return
     */
    public synchronized int getMax() {
        return max;
    }


    /**
     * 设置进度值
     *
     * @param progress
     */
    public synchronized void setProgress(float progress) {
        // With max 100: -5 gives 0, 150 gives 100, and 42.5 stays 42.5.
        if (progress <= 0) {
            this.progress = 0;
        } else if (progress >= max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }

        // The animation always starts from 0, so each call replays the fill from empty even if the
        // value is unchanged.
        animateProgress(this.progress);
        invalidate();
    }

    public synchronized float getProgress() {
        return progress;

    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        initTextPaint();
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        initArcPaints();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        initArcPaints();
    }

    public void setProgressBgWidth(@Px int progressBgWidth) {
        this.progressBgWidth = progressBgWidth;
        initArcPaints();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        initTextPaint();
    }

    /**
     * setShowText and the two angle setters do not invalidate; their values show on the next draw.
     */
    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setRankTypeface(Typeface rankTypeface) {
        this.rankTypeface = rankTypeface;
        initTextPaint();
    }

    public void setCallback(OnProgressChangeListener callback) {
        this.callback = callback;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setFullAngle(float fullAngle) {
        this.fullAngle = fullAngle;
    }

    public void setArcWidth(@Px int arcWidth) {
        this.arcWidth = arcWidth;
        initArcPaints();
        invalidate();
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcRect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is not read: the arc's bounding square is placed at the top-left and sized from
        // the width alone.
        int centreX = getWidth() / 2;
        /* 径向半径 */
        int radius = centreX - arcWidth / 2;
        // The radius is pulled in by half the stroke so the round-capped stroke isn't clipped at
        // the edge. The rect is built on the first draw after each size change.
        if (arcRect == null) {
            arcRect = new RectF(centreX - radius, centreX - radius, centreX + radius, centreX + radius);
        }

        canvas.drawArc(arcRect, startAngle, fullAngle, false, bgPaint);
        // Sweep is fullAngle × progress / max in float math, negated when reverse is set; e.g. 300
        // × 25 / 100 = 75° from startAngle.
        canvas.drawArc(arcRect, startAngle, (reverse ? -1 : +1) * fullAngle * progress / max, false, progressPaint);
        // The listener fires only from onDraw, when the integer part differs from the last drawn
        // one, so during an animation some values may be skipped between frames.
        if (lastProgress != (int) progress && callback != null) {
            callback.onProgressChanged((int) progress);
        }
        lastProgress = (int) progress;

        showText = showText == null ? "" : showText;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int textx = (int) ((arcRect.right + arcRect.left) / 2f - textPaint.measureText(showText) / 2f);
        // Baseline = (rect top + bottom − metrics top − metrics bottom) / 2 puts the middle of the
        // font's box at the rect's center, since metrics top is negative above the baseline.
        int texty = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2f);
        canvas.drawText(showText, textx, texty, textPaint);
    }


    private static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 2.75 is 8.25, plus 0.5 is
        // 8.75, giving 8 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }


    private void animateProgress(float targetProgress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // This is the static ValueAnimator.ofFloat inherited by ObjectAnimator, so no target
        // property is animated; the update listener applies each value.
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, targetProgress);
        progressAnimator = animator;

        animator.addUpdateListener(this::onAnimationUpdate);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }


    private void onAnimationUpdate(ValueAnimator animation) {
        // Writes the field directly, skipping the clamp and restart in setProgress, then requests
        // a redraw.
        progress = (float) animation.getAnimatedValue();
        postInvalidate();
    }


}
