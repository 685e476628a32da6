// Stand-in for MPAndroidChart 3.1.0, not the real library: the bar series of a BarChart; a bar
// is barWidth x-units wide.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    public float getBarWidth() { return mBarWidth; }
}
