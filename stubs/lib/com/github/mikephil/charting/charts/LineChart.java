// Stand-in for MPAndroidChart 3.1.0, not the real library: a line chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }
}
