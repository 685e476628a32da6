// Stand-in for MPAndroidChart 3.1.0, not the real library: a chart with an x axis, left and right
// y axes and a renderer for its series. It keeps its data, draws grid, labels, series, limit lines
// and, after a tap, the marker at the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws only the left y axis with its grid, labels and limit lines, and puts x labels under the
 * content whatever the axis position, while MPAndroidChart also draws an enabled right axis, the
 * legend and the description and places x labels by XAxisPosition.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected DataRenderer mRenderer;
    protected MarkerView mMarker;
    protected Highlight mIndicesToHighlight;
    private Entry mHighlightedEntry;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMinOffset = 15f;
    private float mExtraTopOffset = 0f;
    private float mExtraBottomOffset = 0f;
    private boolean mScaleEnabled = true;

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /**
     * Gives the left transformer for either dependency, while MPAndroidChart returns the right
     * axis transformer for RIGHT.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) { return mLeftAxisTransformer; }

    /**
     * The flag is kept but nothing here zooms, while MPAndroidChart lets a pinch scale the chart
     * when it is set.
     */
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    /** Offsets are given in dp. */
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }

    public void setExtraTopOffset(float offset) { mExtraTopOffset = offset; }

    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = offset; }

    public MarkerView getMarker() { return mMarker; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    public T getData() { return mData; }

    /** Keeps the data and works out the axis ranges from it. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        mHighlightedEntry = null;
        if (data != null && data.getEntryCount() > 0) {
            calcMinMax();
        }
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    public Highlight getHighlighted() { return mIndicesToHighlight; }

    /** Highlights the entry nearest to a pixel x, as a tap does. */
    public void highlightNearest(float pixelX) {
        mIndicesToHighlight = null;
        mHighlightedEntry = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            for (Object o : ((DataSet<?>) mData.getDataSetByIndex(i)).getValues()) {
                Entry e = (Entry) o;
                float[] pts = {e.getX(), e.getY()};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                if (Math.abs(pts[0] - pixelX) < best) {
                    best = Math.abs(pts[0] - pixelX);
                    mHighlightedEntry = e;
                    mIndicesToHighlight = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mAxisPaint.setColor(Color.rgb(247, 189, 51));
            mAxisPaint.setTextAlign(Paint.Align.CENTER);
            mAxisPaint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mAxisPaint);
            return;
        }
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        float xLabels = mXAxis.isEnabled() ? Utils.calcTextHeight(mAxisPaint, "Q") + mXAxis.getYOffset() : 0f;
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(min, min + Utils.convertDpToPixel(mExtraTopOffset), min,
                min + Utils.convertDpToPixel(mExtraBottomOffset) + xLabels, getWidth(), getHeight());
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);

        mAxisRendererLeft.renderGridLines(canvas);
        drawXAxis(canvas);
        mRenderer.drawData(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        if (mMarker != null && mHighlightedEntry != null) {
            float[] pts = {mHighlightedEntry.getX(), mHighlightedEntry.getY()};
            mLeftAxisTransformer.pointValuesToPixel(pts);
            mMarker.refreshContent(mHighlightedEntry, mIndicesToHighlight);
            mMarker.draw(canvas, pts[0], pts[1]);
        }
    }

    /** Labels every granularity step (at most labelCount of them) under the content, and the axis line. */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float bottom = mViewPortHandler.contentBottom();
        mAxisPaint.setColor(mXAxis.getGridColor());
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), bottom, mViewPortHandler.contentRight(), bottom, mAxisPaint);
        }
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        // The granularity bounds the step even when setGranularity was never called, while
        // MPAndroidChart applies it only once granularity is enabled.
        float step = Math.max(mXAxis.getGranularity(), range / (mXAxis.getLabelCount() - 1));
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        float y = bottom + mXAxis.getYOffset() + Utils.calcTextHeight(mAxisPaint, "Q");
        for (float value = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step; value <= mXAxis.mAxisMaximum; value += step) {
            float[] pts = {value, 0f};
            mLeftAxisTransformer.pointValuesToPixel(pts);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], bottom, mAxisPaint);
            }
            String label = mXAxis.getFormattedLabel(value);
            float half = mAxisPaint.measureText(label) / 2f;
            float x = mXAxis.isAvoidFirstLastClippingEnabled() ? Math.max(half, Math.min(getWidth() - half, pts[0])) : pts[0];
            canvas.drawText(label, x, y, mAxisPaint);
        }
    }
}
