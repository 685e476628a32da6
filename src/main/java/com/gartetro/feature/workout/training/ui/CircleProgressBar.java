/*
 * Custom view that draws a progress ring in three parts: a full circle in the ring color, then an
 * arc in the progress color that starts at the top and sweeps clockwise in proportion to
 * progress/max, and optionally a bold percentage in the center. setMax and setProgress keep 0 <=
 * progress <= max. The color setters take resource ids and resolve them when called. Of the
 * setters, only setProgress asks for a redraw, so other changes show on the next one.
 */
package com.gartetro.feature.workout.training.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private int ringWidth; // 圆宽度
    private int ringColor; // 圆颜色
    private int progressColor; // 进度条颜色
    private int textColor; // 文字颜色
    private int textSize;
    private boolean isShowText = false;

    private final Paint paint;
    private final Context context;
    private final Resources resources;

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        paint = new Paint();
        resources = context.getResources();

        paint.setAntiAlias(true);

        // The default ring stroke is 5dp converted to pixels, while the default text size of 15
        // goes to Paint.setTextSize as raw pixels.
        ringWidth = dipToPx(context, 5);
        ringColor = Color.parseColor("#D0CDD2");
        progressColor = Color.WHITE;
        textColor = Color.BLACK;
        textSize = 15;
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * 获取进度条的最大进度
     *
     * @return int max
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度条的当前进度
     *
     * @return int progress
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度条的最大进度
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 0, and progress is lowered to fit; for example, progress 80
        // followed by setMax(50) gives 50. No redraw is requested here.
        if (max < 0) {
            max = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }
        this.max = max;
    }

    /**
     * 设置进度条的当前进度
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are ignored rather than clamped, so setProgress(120) with max 100
        // keeps the old progress.
        if (progress < 0 || progress > max) {
            return;
        }

        this.progress = progress;
        invalidate();
    }

    public void setRingColor(int ringColor) {
        // The argument is a color resource id, not an ARGB value, and the resolved color appears
        // on the next redraw.
        this.ringColor = resources.getColor(ringColor);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = resources.getColor(progressColor);
    }

    public void setTextColor(int textColor) {
        this.textColor = resources.getColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRingWidthDip(int progressStrokeWidth) {
        this.ringWidth = dipToPx(context, progressStrokeWidth);
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the stroke is taken off the radius so the stroke stays inside the view; for
        // example, width 100 and ring 10 give centre 50 and radius 45. Both axes use half the
        // width, and height is never read.
        int radius = centre - ringWidth / 2; // 圆环的半径

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor); // 设置圆环的颜色
        paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius,
            centre + radius); // 用于定义的圆弧的形状和大小的界限

        paint.setColor(progressColor); // 设置进度条的颜色
        // Angle 270 is the top of the circle. The sweep is the integer 360*progress/max, so 25 of
        // 100 gives 90 degrees, and max 0 gives a sweep of 0.
        canvas.drawArc(oval, 270,
            max > 0 ? 360 * progress / max : 0, false, paint); // 根据进度画圆弧

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor); // 设置字体颜色
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize); // 设置字号
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 字体加粗

        // progress / (max*10) * 1000 works out to progress*100/max, truncated; for example, 37 of
        // 50 gives 74%.
        String progressStr = (int) (progress / ((double) max * 10) * 1000) + "%";
        float textWidth = paint.measureText(progressStr);
        if (isShowText) {
            // The baseline sits half the text size below the centre to roughly center the text
            // vertically.
            canvas.drawText(progressStr, centre - textWidth / 2, centre + textSize / 2, paint);
        }

        super.onDraw(canvas);
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 5dp at density 2.75 gives 13.75 +
        // 0.5 = 14.25, which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }
}
