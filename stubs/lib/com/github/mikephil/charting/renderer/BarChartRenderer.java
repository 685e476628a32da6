// Stand-in for MPAndroidChart 3.1.0, not the real library: draws each bar from zero up to its value.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each bar is one rectangle from zero to its value, scaled only by the y phase, in one colour per
 * set, with no shadows, borders or stacks as the library draws.
 */
public class BarChartRenderer extends DataRenderer {
    protected final BarChart mChart;
    protected final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSetByIndex(i), i);
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
        mBarPaint.setColor(dataSet.getColor());
        for (BarEntry e : dataSet.getValues()) {
            prepareBarRect(e.getX(), 0f, e.getY() * mAnimator.getPhaseY());
            c.drawRect(mBarRect, mBarPaint);
        }
    }

    /** Puts the pixel rectangle of a bar at x spanning the two values into mBarRect. */
    protected void prepareBarRect(float x, float y1, float y2) {
        float half = mChart.getData().getBarWidth() / 2f;
        float[] pts = {x - half, Math.max(y1, y2), x + half, Math.min(y1, y2)};
        mChart.getTransformer(null).pointValuesToPixel(pts);
        mBarRect.set(pts[0], pts[1], pts[2], pts[3]);
    }
}
