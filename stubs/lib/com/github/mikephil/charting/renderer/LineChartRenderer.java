// Stand-in for MPAndroidChart 3.1.0, not the real library: draws each line series (straight or
// horizontal bezier), its circles and the highlight indicator.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each set as one path over all its entries, scaled only by the y phase. Stepped sets come
 * out as straight lines and cubic ones as horizontal beziers, unlike the library. The highlight
 * shows only as a vertical line, and circles get no holes.
 */
public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        int index = 0;
        for (ILineDataSet set : mChart.getData().getDataSets()) {
            drawDataSet(c, (LineDataSet) set, index++);
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet dataSet, int index) {
        int count = dataSet.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(null).pointValuesToPixel(pts);

        mPath.reset();
        mPath.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            float prevX = pts[i * 2 - 2], prevY = pts[i * 2 - 1], x = pts[i * 2], y = pts[i * 2 + 1];
            if (dataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = prevX + (x - prevX) / 2f;
                mPath.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        c.drawPath(mPath, mRenderPaint);
        mRenderPaint.setPathEffect(null);

        if (dataSet.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getCircleColor());
            for (int i = 0; i < count; i++) {
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], dataSet.getCircleRadius(), mRenderPaint);
            }
        }

        Highlight h = mChart.getHighlighted();
        if (h != null && h.getDataSetIndex() == index && dataSet.isDrawHighlightIndicatorsEnabled()) {
            float[] hp = {h.getX(), h.getY()};
            mChart.getTransformer(null).pointValuesToPixel(hp);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setStrokeWidth(1f);
            c.drawLine(hp[0], mViewPortHandler.contentTop(), hp[0], mViewPortHandler.contentBottom(), mRenderPaint);
        }
    }
}
