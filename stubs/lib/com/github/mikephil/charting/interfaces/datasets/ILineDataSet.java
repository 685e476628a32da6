// Stand-in for MPAndroidChart 3.1.0, not the real library: the type LineData holds; LineDataSet is
// its only kind here.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
