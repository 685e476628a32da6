// Stand-in for MPAndroidChart 3.1.0, not the real library: the chart's size and the rectangle the
// data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Holds no touch matrix, so unlike the library the content cannot be zoomed or dragged.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom, float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() { return mContentRect; }

    public float contentLeft() { return mContentRect.left; }

    public float contentRight() { return mContentRect.right; }

    public float contentTop() { return mContentRect.top; }

    public float contentBottom() { return mContentRect.bottom; }

    public float offsetLeft() { return mContentRect.left; }

    public float getChartHeight() { return mChartHeight; }
}
