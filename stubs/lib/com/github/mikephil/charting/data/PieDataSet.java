// Stand-in for MPAndroidChart 3.1.0, not the real library: slices with their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Slice space stays in dp, where the library converts it to pixels; without colours getColor gives
 * 0, where the library throws.
 */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void resetColors() {
        colors.clear();
    }

    public void addColor(int color) {
        colors.add(color);
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0 : colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
