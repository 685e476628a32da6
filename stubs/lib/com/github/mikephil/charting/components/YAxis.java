// Stand-in for MPAndroidChart 3.1.0, not the real library: a vertical axis; unless its range is
// set it leaves 10% of the data range free above and below.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
        mXOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        super.calculate(dataMin - range * 0.1f, dataMax + range * 0.1f);
    }
}
