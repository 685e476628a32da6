// Stand-in for MPAndroidChart 3.1.0, not the real library: a line series and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Unlike the library, which keeps the old radius and logs an error, a circle radius below 1 dp is
 * raised to 1 dp here.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private float mCircleRadius = Utils.convertDpToPixel(8f);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private boolean mDrawHighlightIndicators = true;
    private DashPathEffect mDashPathEffect;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) { mMode = mode; }

    public Mode getMode() { return mMode; }

    /** Widths and radii are given in dp. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width))); }

    public float getLineWidth() { return mLineWidth; }

    public void setCircleRadius(float radius) { mCircleRadius = Utils.convertDpToPixel(Math.max(1f, radius)); }

    public float getCircleRadius() { return mCircleRadius; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public int getCircleColor() { return mCircleColor; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawHighlightIndicators(boolean enabled) { mDrawHighlightIndicators = enabled; }

    public boolean isDrawHighlightIndicatorsEnabled() { return mDrawHighlightIndicators; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
}
