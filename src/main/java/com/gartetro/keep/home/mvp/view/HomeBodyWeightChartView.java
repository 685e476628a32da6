/*
 * Draws a list of doubles as one stroked line. setValues stores the list and derives min, max and
 * range. onSizeChanged fixes the vertical band from the view height. onDraw spreads the points
 * evenly across the width and maps each value into the band through getYForIndex. The range is
 * never 0, so a flat series draws a level line at chartBottom.
 */
package com.gartetro.keep.home.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.ToDoubleFunction;
import java8.util.stream.StreamSupport;

/**
 * Draws values as one stroked polyline. Min, max and range are taken in onSizeChanged and again
 * whenever setValues gives new values.
 */
public class HomeBodyWeightChartView extends View {

    private List<Double> values = new ArrayList<>();
    private Path linePath;
    private Paint linePaint;
    /**
     * Set in onSizeChanged but overwritten with width / count in each onDraw, as pointSpacing is
     * too.
     */
    private float columnWidth;
    private int width;
    private int height;
    /**
     * Height of the band: the lowest value maps to chartBottom and the highest to chartBottom
     * minus chartHeight. For a height of 310, the band runs from y 190 up to y 112.5.
     */
    private float chartHeight;
    private float chartBottom;
    private float pointSpacing;
    private double maxValue;
    private double minValue;
    /**
     * Max minus min, replaced by 1 when they are equal, so getYForIndex never divides by zero.
     */
    private double valueRange;

    public HomeBodyWeightChartView(Context context) {
        this(context, null);
    }

    public HomeBodyWeightChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        // onDraw switches the style to STROKE before each draw, so this fill setting is never used
        // for the line.
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(ViewUtils.dpToPx(context, 2.5f));

        linePath = new Path();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setColor(String color) {
        linePaint.setColor(Color.parseColor(color));
    }

    /**
     * The given list becomes the view's list, so adding 0 to an empty list also changes the
     * caller's list. That single 0 keeps getYForIndex(0) valid in onDraw.
     */
    public void setValues(@NonNull List<Double> values) {
        this.values.clear();
        if (values.size() == 0) {
            values.add(0d);
        }
        this.values = values;
        maxValue = getMaxValue(values);
        minValue = getMinValue(values);
        // For example, values 70, 72 and 75 give a range of 5, while values that are all 70 give
        // 1.
        valueRange = maxValue - minValue == 0 ? 1 : maxValue - minValue;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        columnWidth = width / 14f;
        pointSpacing = 2 * columnWidth;
        chartHeight = height / 4f;
        // 19/31 of the height: a height of 310 puts the bottom at 190.
        chartBottom = height * 19 / 31f;
        maxValue = getMaxValue(values);
        minValue = getMinValue(values);
        valueRange = maxValue - minValue;
        valueRange = valueRange == 0 ? 1 : valueRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        width = widthSize;
        // Width always takes the spec size. Height takes it only in EXACTLY mode and otherwise
        // keeps its last value, which is 0 before any size is set.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.size();
        if (count > 0) {
            // Integer division before widening: a width of 300 with 7 values gives 42, so the
            // points sit at x 42, 84, up to 294.
            columnWidth = width / count;
            pointSpacing = width / count;
        }

        linePath.reset();
        // The path starts at x 10, at the first value's height, and runs to the first point;
        // values must hold at least one entry here.
        linePath.moveTo(10, getYForIndex(0));

        for (int i = 0; i < count; i++) {
            float x = i * pointSpacing + columnWidth;
            float y = getYForIndex(i);
            linePath.lineTo(x, y);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * calculate y point for every item weight value
     *
     * @return graph y position of given value index
     */
    public float getYForIndex(int index) {
        // For example, with min 70 and range 5, the value 75 gives a weight of 1, and a bottom of
        // 190 with a height of 77.5 gives y 112.5.
        double value = values.get(index).doubleValue();
        double valueWeight = (value - minValue) / valueRange;
        return (float) (chartBottom - valueWeight * chartHeight);
    }

    /**
     * obtain max weight value
     *
     * @return max weight value
     */
    public double getMaxValue(List<Double> values) {
        // Returns 0 when CollectionUtils.isEmpty holds; otherwise the stream max, which is present
        // because the list has elements.
        double maxValue = 0;
        if (CollectionUtils.isEmpty(values)) {
            return maxValue;
        }
        maxValue = StreamSupport.stream(values).mapToDouble((ToDoubleFunction<Double>) value -> value).max().getAsDouble();
        return maxValue;
    }

    /**
     * obtain min weight value
     *
     * @return min weight value
     */
    public double getMinValue(List<Double> values) {
        // Mirrors getMaxValue: 0 for an empty list, otherwise the stream minimum.
        double minValue = 0;

        if (CollectionUtils.isEmpty(values)) {
            return minValue;
        }
        minValue = StreamSupport.stream(values).mapToDouble((ToDoubleFunction<Double>) value -> value).min().getAsDouble();
        return minValue;
    }

}
