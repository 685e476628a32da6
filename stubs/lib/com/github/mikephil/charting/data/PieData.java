// Stand-in for MPAndroidChart 3.1.0, not the real library: the data a PieChart shows.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        dataSet.setDrawValues(enabled);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) {
            sum += e.getValue();
        }
        return sum;
    }
}
