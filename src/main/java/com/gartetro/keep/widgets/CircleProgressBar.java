/*
 * Draws a ring whose arc, starting at the top and going clockwise, grows with progress over max,
 * and can centre a text of both values formatted as megabytes. Progress and max are read and
 * written through synchronized accessors, and setMax keeps progress from exceeding max. Only
 * setProgress requests a redraw; the colour, size and text setters take effect on the next draw.
 */
package com.gartetro.keep.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class CircleProgressBar extends View {

    private long maxValue; // 数值最大值
    private long progressValue; // 数值当前值
    private int ringWidth; // 圆环宽度
    private int ringColor; // 圆环颜色
    private int progressColor; // 进度颜色
    private int textColor; // 文字颜色
    private int textSize; // 文字尺寸
    private boolean showText; // 是否显示进度文字
    private String displayText;

    private final Paint paint;
    private final Context context;
    private final Resources resources;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are converted to pixels once here from the display density, so a 1.5 dp ring at
     * density 2.0 becomes (int)(3.0 + 0.5) = 3 px.
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxValue = 100L;
        progressValue = 0L;
        showText = false;
        this.context = context;
        paint = new Paint();
        resources = context.getResources();
        paint.setAntiAlias(true);
        ringWidth = CircleProgressBar.dipToPx(context, 1.5F);
        ringColor = Color.parseColor("#D0CDD2");
        progressColor = Color.WHITE;
        textColor = Color.WHITE;
        textSize = CircleProgressBar.spToPx(context, 12);
    }

    /**
     * A negative max is clamped to 0, and a progress above the new max is cut down to it; no
     * redraw is requested here.
     */
    public synchronized void setMax(long max) {

        if (max < 0) {
            max = 0;
        }
        if (progressValue > max) {
            progressValue = max;
        }
        this.maxValue = max;
    }

    public synchronized long getMax() {
        return maxValue;
    }

    /**
     * Values outside 0..max are dropped without clamping, leaving the old progress; only an
     * accepted value triggers a redraw.
     */
    public synchronized void setProgress(long progress) {

        if (progress < 0 || progress > maxValue) {
            return;
        }

        this.progressValue = progress;

        invalidate();
    }

    public synchronized long getProgress() {
        return progressValue;
    }

    /**
     * Like the two colour setters after it, this takes a colour resource id, not a colour value,
     * and resolves it immediately through Resources.getColor.
     */
    public void setRingColor(int color) {
        this.ringColor = resources.getColor(color);
    }

    public void setProgressColor(int color) {
        this.progressColor = resources.getColor(color);
    }

    public void setTextColor(int color) {
        this.textColor = resources.getColor(color);
    }

    /**
     * The size is used as pixels exactly as given, unlike the constructor default, which converts
     * 12 sp.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setRingWidthDip(float dip) {
        this.ringWidth = CircleProgressBar.dipToPx(context, dip);
    }

    public void setIsShowText(boolean isShowText) {
        this.showText = isShowText;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The radius is reduced by half the stroke width because the stroke is centred on the
        // path; a 100x80 view with a 4 px ring gives centre (50,40) and radius 40 - 2 = 38,
        // keeping the ring inside the view.
        int centreX = this.getWidth() / 2;
        int centreY = this.getHeight() / 2;
        int radius = Math.min(centreX, centreY) - ringWidth / 2;

        // 画圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(ringWidth);
        canvas.drawCircle(centreX, centreY, radius, paint);

        // 从上方开始画圆弧
        RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        paint.setColor(progressColor);
        // Start angle -90 is twelve o'clock, and the sweep is progress/max of 360 degrees, so 25
        // of 100 draws a 90 degree arc; the float cast keeps the division from truncating to 0.
        canvas.drawArc(oval, -90, (float) progressValue / maxValue * 360, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);

        // The text is built and measured on each draw even when hidden; it is centred by its
        // measured width and shifted down by half the text size so it sits near the vertical
        // centre.
        displayText = formatMegabytes(progressValue) + " / " + formatMegabytes(maxValue);
        float length = paint.measureText(displayText);

        if (showText) {
            canvas.drawText(displayText, centreX - length / 2, centreY + textSize / 2, paint);
        }

        super.onDraw(canvas);
    }

    /**
     * Divides by 1024 * 1024 and keeps one decimal: 1572864 bytes gives "1.5M", while zero or a
     * negative value gives "0M".
     */
    private String formatMegabytes(long bytes) {
        StringBuilder res = new StringBuilder();
        if (bytes <= 0) {
            res.append(0);
        } else {
            res.append(new DecimalFormat("0.0").format((float) bytes / (1024 * 1024)));
        }
        res.append("M");
        return res.toString();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; spToPx does the same with
     * scaledDensity, so the user's font scale affects the text size.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

}
