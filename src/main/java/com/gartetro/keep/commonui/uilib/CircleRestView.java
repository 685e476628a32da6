/*
 * Draws a circle outline or disc in roundColor, a bold number from currentText at the center, and
 * a progress arc starting at 12 o'clock whose sweep is progress out of max. Colors, widths, max
 * and the two style switches come from the CircleProgressView styleable attributes at
 * construction. max, roundColor, roundWidth and both styles cannot change afterward. setProgress
 * and setCurrentText post a redraw themselves, while the color and text-size setters wait for the
 * next draw.
 */
package com.gartetro.keep.commonui.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gartetro.keep.common.utils.ViewUtils;
import com.gartetro.keep.commonui.R;

public class CircleRestView extends View {

    /**
     * 画笔对象
     */
    private final Paint paint = new Paint();

    private final int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private final float roundWidth; // 外环线条宽度

    private final int max;
    private int currentText;
    private int progress;

    private RectF arcBounds = new RectF();
    private final boolean textIsDisplayable;

    private final int style;
    private final int roundStyle;

    public CircleRestView(Context context) {
        this(context, null);
    }

    public CircleRestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        roundColor = mTypedArray.getColor(R.styleable.CircleProgressView_roundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.CircleProgressView_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.CircleProgressView_textColor, Color.GREEN);
        // The fallbacks 15 and 5 are used as raw pixel values, since getDimension returns pixels.
        textSize = mTypedArray.getDimension(R.styleable.CircleProgressView_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.CircleProgressView_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.CircleProgressView_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.CircleProgressView_textIsDisplayable, true);
        // style chooses the progress drawing: 0 gives a stroked arc, 1 a filled wedge, and
        // anything else draws none. roundStyle 0 strokes the outer circle and 1 fills it.
        style = mTypedArray.getInt(R.styleable.CircleProgressView_style, 0);
        roundStyle = mTypedArray.getInt(R.styleable.CircleProgressView_roundStyle, 0);
        mTypedArray.recycle();
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的环
         */
        int centerX = getWidth() / 2; //获取圆心的x坐标距离view左边的距离，也就是半径
        float centerXfloat = centerX;
        // Both center coordinates use half the width, so the ring sits in the top square; e.g.
        // width 200 and roundWidth 10 give center 100 and radius 95, keeping the stroke inside the
        // view.
        int radius = (int) (centerXfloat - roundWidth / 2); //圆环的半径
        // The one paint is shared by circle, text and arc, so each step sets its own color and
        // stroke width first.
        paint.setColor(roundColor); //设置圆环的颜色
        if (roundStyle == 0) {
            paint.setStyle(Paint.Style.STROKE); //设置空心
        } else if (roundStyle == 1) {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setStrokeWidth(roundWidth);//设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centerXfloat, centerXfloat, radius, paint); // 画出圆环

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        if (currentText >= 100) {
            paint.setTextSize(ViewUtils.dpToPx(getContext(), 50)); // 设置字体大小
        } else {
            paint.setTextSize(textSize); // 设置字体大小
        }
        paint.setTextAlign(Paint.Align.CENTER); // 居中显示
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // y起始坐标
        int density = (int) getContext().getResources().getDisplayMetrics().density;
        if (density >= 3) {
            canvas.drawText(currentText + "", centerXfloat, centerXfloat + textSize / 2 - 30, paint); //居中显示
        } else {
            canvas.drawText(currentText + "", centerXfloat, centerXfloat + textSize / 2 - 15, paint); //居中显示
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); //设置进度的颜色
        arcBounds.set(centerX - radius, centerX - radius, centerX + radius, centerX + radius);

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // 360 * progress / max is integer division; e.g. progress 1 of max 7 gives 51°,
                // not 51.43°.
                canvas.drawArc(arcBounds, 270, 360 * progress / max, false, paint);  //根据进度显示圆弧
                break;
            case 1:
                // useCenter true closes the arc through the center into a pie wedge, and zero
                // progress draws nothing.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    canvas.drawArc(arcBounds, 270, 360 * progress / max, true, paint); // 根据进度画
                }
                break;
            default:
                break;
        }
    }

    /**
     * Out-of-range values are clamped, e.g. -3 to 0 and 130 to 100 when max is 100, and
     * postInvalidate lets this be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getProgress() {
        return progress;
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getCurrentText() {
        return currentText;
    }

    public void setCurrentText(int currentText) {
        this.currentText = currentText;
        postInvalidate();
    }

    private boolean shortCountdown;


    public void setShortcountdown(boolean shortcountdown) {
        shortCountdown = shortcountdown;
        postInvalidate();
    }
}
