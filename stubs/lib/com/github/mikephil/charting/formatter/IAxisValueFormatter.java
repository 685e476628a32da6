// Stand-in for MPAndroidChart 3.1.0, not the real library: turns axis values into labels.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
