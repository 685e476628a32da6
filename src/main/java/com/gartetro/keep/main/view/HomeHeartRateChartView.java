/*
 * Draws a smoothed white line chart of time/value points. setValues sorts the points by time and
 * invalidates the view. onDraw then has computePoints scale each point into the points array, and
 * buildPath joins them with quadratic curves that drawChart strokes. toScreenY uses the current
 * height and the value range of the list. Nothing is drawn while the list is empty.
 */
package com.gartetro.keep.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import java8.util.function.ToDoubleFunction;
import java8.util.stream.StreamSupport;

public class HomeHeartRateChartView extends View {

    public static class DataPoint2 {
        /**
         * Both times are scaled by 1000 and the difference is cast to int. So 1.5 against 1.2
         * gives 300, which sorts 1.5 after 1.2, and times closer than a thousandth compare as
         * equal.
         */
        static final Comparator<DataPoint2> timeComparator
                = (left, right) -> (int) (left.time * 1000 - right.time * 1000);

        float time;
        float value;

        DataPoint2() {
        }

        public DataPoint2(float x, float y) {
            time = x;
            value = y;
        }

        @Override
        public String toString() {
            return "(" + time + ", " + value + ")";
        }
    }


    /** Paints */
    private Paint paint;

    /** Path */
    private Path path;

    /** Drawing bounds */
    private Rect drawRect = new Rect();

    /** size */
    private int width, height;

    /** Data */
    private List<DataPoint2> values = new ArrayList<>();
    private DataPoint2[] points;

    public HomeHeartRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        path = new Path();
        initPaint(context);
    }

    public HomeHeartRateChartView(Context context) {
        this(context, null);
    }

    private void initPaint(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 2.5f));
        paint.setColor(Color.rgb(255,255,255));
        paint.setAntiAlias(true);
    }

    /**
     * The previous list is emptied before the field is replaced, and the new list is sorted in
     * place, so both lists the caller passed are changed. points is resized to the new count.
     */
    public void setValues(List<DataPoint2> values) {
        this.values.clear();
        this.values = values;
        this.points = new DataPoint2[values.size()];
        Collections.sort(values, DataPoint2.timeComparator);
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width always takes the spec size, whatever its mode. Height changes only under EXACTLY;
        // otherwise it keeps the value from an earlier measure or onSizeChanged, which is 0 at
        // first.
        width = widthSize;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(drawRect);
        if (!CollectionUtils.isEmpty(values)) {
            int drawHeight = drawRect.bottom - drawRect.top;
            // 8 pixels are taken off the width here and added back to every x in buildPath, which
            // shifts the curve right.
            this.computePoints(drawRect.right - drawRect.left - 8, drawHeight);
            drawChart(canvas);
        }
    }

    private void computePoints(int totalWidth, int totalHeight) {
        float maxValue = 0;
        for (DataPoint2 value : values) {
            if (value.value > maxValue) {
                maxValue = value.value;
            }
        }
        // kY maps the largest value to the full height. With height 200 and maximum 100, kY is 2,
        // so a value of 50 becomes 100 and is flipped below to 200 - 100 = 100 from the top.
        float kY = totalHeight / maxValue;

        float xAmp = this.values.get(this.values.size() - 1).time
                - this.values.get(0).time;
        float offset = this.values.get(0).time;
        // Recompute points for current display size
        for (int i = 0; i < this.values.size(); i++) {
            DataPoint2 point = this.values.get(i);
            DataPoint2 newPoint = new DataPoint2();
            // Times are spread linearly over the width: with times 0 to 10 and width 392, time 5
            // lands at 196 plus drawRect.left.
            newPoint.time = (point.time - offset) * totalWidth / xAmp + drawRect.left;

            // drop Y to chart area
            newPoint.value = point.value * kY;

            newPoint.value = totalHeight - newPoint.value;

            this.points[i] = newPoint;
        }
    }

    private void drawChart(Canvas canvas) {
        buildPath(path);
        canvas.drawPath(path, paint);
    }

    private void buildPath(Path path) {
        path.reset();
        path.moveTo(points[0].time + 8, toScreenY(points[0].value));
        // Each segment uses point i as its control point and ends midway to point i + 1. The curve
        // therefore ends at the midpoint of the last two points.
        for (int i = 0; i < this.points.length - 1; i++) {
            float xMid = (points[i].time + points[i + 1].time) / 2.0f;
            float yMid = (toScreenY(points[i].value) + toScreenY(points[i + 1].value)) / 2.0f;

            path.quadTo(points[i].time + 8, toScreenY(points[i].value), xMid + 8, yMid);
        }
    }

    /**
     * @param value data point
     * @return vertical coordinate in chart area
     */
    private float toScreenY(float value) {
        // height / 2 is integer division. Every y is shifted down by half the height times
        // min/max: with height 200, min 60 and max 120, the shift is 50.
        return (float) (height / 2 * (minValue(values) / maxValue(values)) + value);

    }

    public double maxValue(List<DataPoint2> data) {
        if (CollectionUtils.isEmpty(data)) {
            return 0d;
        }
        return StreamSupport.stream(data).mapToDouble((ToDoubleFunction<DataPoint2>) item -> item.value).max().getAsDouble();
    }

    public double minValue(List<DataPoint2> data) {
        if (CollectionUtils.isEmpty(data)) {
            return 0d;
        }
        return StreamSupport.stream(data).mapToDouble((ToDoubleFunction<DataPoint2>) item -> item.value).min().getAsDouble();
    }
}
