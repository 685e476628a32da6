// Stand-in for MPAndroidChart 3.1.0, not the real library: a horizontal line at a value, with an
// optional label.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);
    private Paint.Style mTextStyle = Paint.Style.FILL_AND_STROKE;
    private DashPathEffect mDashPathEffect;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;
    private Typeface mTypeface;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    /** Width in dp, kept within 0.2..12. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width))); }

    public float getLineWidth() { return mLineWidth; }

    public void setLineColor(int color) { mLineColor = color; }

    public int getLineColor() { return mLineColor; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDashPathEffect; }

    /**
     * With no setter here this is always FILL_AND_STROKE, whereas the library's LimitLine has
     * setTextStyle to change it.
     */
    public Paint.Style getTextStyle() { return mTextStyle; }

    public void setLabelPosition(LimitLabelPosition position) { mLabelPosition = position; }

    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }

    /**
     * Nothing sets mTypeface here, so this is always null; the library's LimitLine takes one
     * through setTypeface.
     */
    public Typeface getTypeface() { return mTypeface; }
}
