// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), not the real library:
// only the parts this project's pie chart uses.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
